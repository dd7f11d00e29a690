/*
 * Reads a file and strips "//" comments that sit outside string literals. It passes the text to
 * JsonValidator and prints either a "valid" message or, for each error offset the validator
 * reports, the line, column and character there. getFile supplies the text to check, and getLine
 * turns each offset into a position by counting newlines.
 */
package com.easefun;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

public class Check {

	public void check(String path){
		String content = getFile(path);

		// An unreadable file makes getFile return "", so it is reported as not found; a readable
		// file under three characters is reported the same way.
		if (content.length() < 3) {
			System.out.println("not find path：" + path);
			return;
		}

		String window;
		char seperator = '/';
		window = "window";
		if (System.getProperty("os.name").toLowerCase().startsWith(window)) {
			seperator = '\\';
		}

		System.out.println();
		// Only the part after the last separator is printed, so "dir/a.json" shows as "a.json :".
		if (path.lastIndexOf(seperator) != -1) {
			System.out.println(path.substring(path.lastIndexOf(seperator) + 1)
					+ " :");
		} else {
			System.out.println(path + " :");
		}
		JsonValidator jv = new JsonValidator();
		if (!jv.validate(content)) {
			List<Integer> errors = jv.getError();
			for (int i = 0; i < errors.size(); i++) {
				getLine(content, errors.get(i));
			}
		} else {
			System.out.println(path + " is valid");
		}
	}
	
	public String getFile(String path) {
		String content = "";
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					new FileInputStream(path)));
			String line = br.readLine();
			while (line != null) {
				// drop everything after a "//" line comment outside a string
				boolean inString = false;
				// The loop stops one character short because "//" needs two. A backslash inside a
				// string skips the next character, so an escaped quote does not toggle inString.
				for (int i = 0; i < line.length() - 1; i++) {
					if (line.charAt(i) == '\\' && inString) {
						i++;
					} else if (line.charAt(i) == '"') {
						inString = !inString;
					} else if (!inString && line.startsWith("//", i)) {
						line = line.substring(0, i);
					}
				}
				content += line;
				content += "\n";
				line = br.readLine();
			}
			br.close();
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

	// prints the line, column and character at the given error offset
	public void getLine(String content, int index) {
		// An offset equal to the length is accepted and prints a space as its character.
		if (index > content.length()) {
			return;
		}

		int line, column;
		char cha;

		line = 1;
		column = 1;
		cha = index < content.length() ? content.charAt(index) : ' ';
		for (int ii = 0; ii < index; ii++) {
			if (content.charAt(ii) == '\n') {
				line++;
				column = 1;
			} else
				column++;
		}

		System.out.println("	len :" + line + ",index:" + column + ",char:" + cha);
	}

}

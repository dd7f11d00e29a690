/*
 * Takes each argument as a directory under the working directory and checks every ".json" file
 * directly inside it. It then prints how many files were checked; the first argument that is not a
 * directory stops the run before that total.
 */
package com.easefun;

import java.io.File;

public class Main {

	public static void main(String[] args) {
		if (args.length == 0) {
			System.out.println("please select file dir ");
			return;
		}
		String currpath = System.getProperty("user.dir");
		char seperator = '/';
		String window = "window";
		if (System.getProperty("os.name").toLowerCase().startsWith(window)) {
			seperator = '\\';
		}
		currpath += seperator;
		String filePath, path;
		File file;
		Check check;
		int count = 0;

		for (String dir : args) {
			filePath = currpath + dir;
			file = new File(filePath);
			if (!file.isDirectory()) {
				System.out.println("not found :" + filePath);
				return;
			}

			check = new Check();
			// listFiles does not descend into subdirectories, and one Check instance serves the
			// whole directory.
			for (File f : file.listFiles()) {
				path = f.toString();
				if (path.endsWith(".json")) {
					check.check(path);
					count++;
				}
			}
		}

		System.out.println("\ncheck end,check " + count + " files");

	}

}

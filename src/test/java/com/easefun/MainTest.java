/*
 * Runs the command-line entry point on a scratch directory and on bad arguments, comparing its
 * captured output, and checks which inputs the JSON validator rejects and where.
 */
package com.easefun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class MainTest {

	/**
	 * Captures printed output as a string; the finally restores System.out even if main throws.
	 */
	private String run(String... args) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer));
		try {
			Main.main(args);
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	private void write(File file, String text) throws Exception {
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}

	@Test
	public void checksJsonFilesOfADirectory() throws Exception {
		File dir = new File("target/job");
		dir.mkdirs();
		// The escaped quote followed by // inside a string must stay string text, not start a
		// comment.
		write(new File(dir, "good.json"), "// settings\n{\"home\": \"http://example.com/a\", \"q\": \"a\\\"//b\"} // note\n");
		write(new File(dir, "bad.json"), "{\n  \"a\": 1,\n  \"b\" 2\n}\n");
		write(new File(dir, "notes.txt"), "not json");
		String out = run("target/job");
		assertTrue(out, out.contains("good.json is valid"));
		assertTrue(out, out.contains("bad.json :\n\tlen :3,index:7,char:2\n"));
		// notes.txt is not counted, only the two .json files.
		assertTrue(out, out.endsWith("\ncheck end,check 2 files\n"));
	}

	@Test
	public void reportsMissingArgumentAndDirectory() {
		assertEquals("please select file dir \n", run());
		assertEquals("not found :" + System.getProperty("user.dir") + "/nosuch\n", run("nosuch"));
		// A plain file is rejected the same way as a missing path.
		assertEquals("not found :" + System.getProperty("user.dir") + "/pom.xml\n", run("pom.xml"));
	}

	@Test
	public void validatorRules() {
		JsonValidator validator = new JsonValidator();
		assertTrue(validator.validate(" {\"a\": [0, -1.5e+3, \"\\\"\\\\\\/\\b\\f\\n\\r\\t\\u00eF\", true, false, null, {}, []]}\r\n"));
		String[] bad = { "{\"a\" 1}", "[1,]", "{\"a\":1}}", "{\"a\":", "\"ab\n\"", "\"\\x\"", "[tru]", "", "[01]", "\"\\u12G4\"" };
		// Zero-based index of each input's first bad character, e.g. 5 for the 1 in {"a" 1} and 0
		// for the empty string.
		int[] at = { 5, 3, 7, 5, 3, 2, 1, 0, 1, 5 };
		for (int i = 0; i < bad.length; i++) {
			assertTrue(bad[i], !validator.validate(bad[i]));
			assertEquals(bad[i], Arrays.asList(at[i]), validator.getError());
		}
	}

}

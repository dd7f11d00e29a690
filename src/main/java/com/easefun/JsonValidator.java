package com.easefun;

import java.util.ArrayList;
import java.util.List;

// checks a text as one json value (rfc 8259) and keeps the offset of the first fault
public class JsonValidator {

	private String text;
	private int pos;
	private List<Integer> error = new ArrayList<Integer>();

	public boolean validate(String input) {
		text = input;
		pos = 0;
		// a fresh list on each call, so a fault from an earlier text never shows in getError
		error = new ArrayList<Integer>();
		// anything but whitespace after the value fails, with pos left on the stray character
		if (value() && skip() == -1) {
			return true;
		}
		error.add(pos);
		return false;
	}

	public List<Integer> getError() {
		return error;
	}

	// the character at the current offset, or -1 at the end
	private int at() {
		return pos < text.length() ? text.charAt(pos) : -1;
	}

	// skips whitespace and returns the next character, or -1 at the end
	private int skip() {
		// at() gives -1 at the end and indexOf(-1) finds nothing, so the loop stops there
		while (" \t\n\r".indexOf(at()) != -1) {
			pos++;
		}
		return at();
	}

	// takes the next character if it is the one given
	private boolean next(char c) {
		if (skip() != c) {
			return false;
		}
		pos++;
		return true;
	}

	private boolean value() {
		int c = skip();
		if (c == '{' || c == '[') {
			return container(c == '{');
		}
		if (c == '"') {
			return string();
		}
		// a word or number runs to the next character that can't be part of one
		int end = pos;
		while (end < text.length() && (Character.isLetterOrDigit(text.charAt(end))
				|| "+-.".indexOf(text.charAt(end)) != -1)) {
			end++;
		}
		// the token is matched whole, so "tru" or "01" fails with pos still at its first character
		if (!text.substring(pos, end).matches(
				"true|false|null|-?(0|[1-9][0-9]*)(\\.[0-9]+)?([eE][+-]?[0-9]+)?")) {
			return false;
		}
		pos = end;
		return true;
	}

	// an object or array; each member of an object is a string, a colon and a value
	private boolean container(boolean object) {
		char close = object ? '}' : ']';
		pos++;
		if (next(close)) {
			return true;
		}
		do {
			// string() steps over its first character unchecked, so the quote is tested first
			if (object && (skip() != '"' || !string() || !next(':'))) {
				return false;
			}
			if (!value()) {
				return false;
			}
		} while (next(','));
		return next(close);
	}

	private boolean string() {
		pos++;
		int c;
		while ((c = at()) != -1) {
			if (c == '"') {
				pos++;
				return true;
			}
			if (c < 0x20) {
				return false;
			}
			if (c == '\\') {
				pos++;
				if (at() == 'u') {
					for (int i = 0; i < 4; i++) {
						pos++;
						if ("0123456789abcdefABCDEF".indexOf(at()) == -1) {
							return false;
						}
					}
				} else if ("\"\\/bfnrt".indexOf(at()) == -1) {
					return false;
				}
			}
			pos++;
		}
		return false;
	}

}

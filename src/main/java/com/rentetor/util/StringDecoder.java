/*
 * Decodes a byte array into a String using a numeric charset id, and falls back to the platform
 * default charset when that id has no name or the runtime rejects the name. A caller builds a
 * decoder with an id and the bytes, then calls getDecodedString. That method asks
 * CharacterSet.getCharsetName for the name, which reads a static map built once, on first use,
 * from two parallel arrays.
 */
package com.rentetor.util;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class StringDecoder {
	private int _charset;
	private byte[] _data;

	public StringDecoder(int charset, byte[] data) {
		_charset = charset;
		_data = data;
	}

	/**
	 * The result comes from one of three paths. For example, id 0x6A maps to "utf-8" and is
	 * decoded as UTF-8. Id 0x01 has no entry, so it falls to the default charset, as does a name
	 * that throws UnsupportedEncodingException.
	 */
	public String getDecodedString() {
		String charset = CharacterSet.getCharsetName(_charset);
		String result = null;

		if (charset == null) {
			result = new String(_data);
		} else {
			try {
				result = new String(_data, charset);
			} catch (UnsupportedEncodingException e) {
				result = new String(_data);
			}
		}

		return result;
	}

	public static class CharacterSet {
		public static final int ANY_CHARSET = 0x00;
		public static final int US_ASCII = 0x03;
		public static final int ISO_8859_1 = 0x04;
		public static final int ISO_8859_2 = 0x05;
		public static final int ISO_8859_3 = 0x06;
		public static final int ISO_8859_4 = 0x07;
		public static final int ISO_8859_5 = 0x08;
		public static final int ISO_8859_6 = 0x09;
		public static final int ISO_8859_7 = 0x0A;
		public static final int ISO_8859_8 = 0x0B;
		public static final int ISO_8859_9 = 0x0C;
		public static final int SHIFT_JIS = 0x11;
		public static final int UTF_8 = 0x6A;
		public static final int BIG5 = 0x7EA;
		public static final int UCS2 = 0x3E8;
		public static final int UTF_16 = 0x3F7;

		public static final String NAME_ANY_CHARSET = "*";
		public static final String NAME_US_ASCII = "us-ascii";
		public static final String NAME_ISO_8859_1 = "iso-8859-1";
		public static final String NAME_ISO_8859_2 = "iso-8859-2";
		public static final String NAME_ISO_8859_3 = "iso-8859-3";
		public static final String NAME_ISO_8859_4 = "iso-8859-4";
		public static final String NAME_ISO_8859_5 = "iso-8859-5";
		public static final String NAME_ISO_8859_6 = "iso-8859-6";
		public static final String NAME_ISO_8859_7 = "iso-8859-7";
		public static final String NAME_ISO_8859_8 = "iso-8859-8";
		public static final String NAME_ISO_8859_9 = "iso-8859-9";
		public static final String NAME_SHIFT_JIS = "shift_JIS";
		public static final String NAME_UTF_8 = "utf-8";
		public static final String NAME_BIG5 = "big5";
		public static final String NAME_UCS2 = "iso-10646-ucs-2";
		public static final String NAME_UTF_16 = "utf-16";

		// parallel tables: MIBenum ids and their charset names
		private static final int[] CS_IDS = {
			ANY_CHARSET,
			US_ASCII,
			ISO_8859_1,
			ISO_8859_2,
			ISO_8859_3,
			ISO_8859_4,
			ISO_8859_5,
			ISO_8859_6,
			ISO_8859_7,
			ISO_8859_8,
			ISO_8859_9,
			SHIFT_JIS,
			UTF_8,
			BIG5,
			UCS2,
			UTF_16
		};

		/**
		 * This array must match CS_IDS in order and length. Entry i here names id i there; if it
		 * were shorter, the loop in getIdNameMap would throw ArrayIndexOutOfBoundsException.
		 */
		private static final String[] CS_NAMES = {
			NAME_ANY_CHARSET,
			NAME_US_ASCII,
			NAME_ISO_8859_1,
			NAME_ISO_8859_2,
			NAME_ISO_8859_3,
			NAME_ISO_8859_4,
			NAME_ISO_8859_5,
			NAME_ISO_8859_6,
			NAME_ISO_8859_7,
			NAME_ISO_8859_8,
			NAME_ISO_8859_9,
			NAME_SHIFT_JIS,
			NAME_UTF_8,
			NAME_BIG5,
			NAME_UCS2,
			NAME_UTF_16
		};
		private static HashMap<Integer, String> _IdNameMap;

		public static String getCharsetName(int charsetID) {
			HashMap<Integer, String> map = getIdNameMap();
			return map.get(charsetID);
		}

		/**
		 * Returns the same shared HashMap instance every time, so any entry a caller adds or
		 * removes changes what getCharsetName returns afterwards.
		 */
		public static HashMap<Integer, String> getIdNameMap() {
			if (_IdNameMap == null) {
				_IdNameMap = new HashMap<Integer, String>();

				for (int i = 0; i < CS_IDS.length; i++) {
					_IdNameMap.put(CS_IDS[i], CS_NAMES[i]);
				}
			}
			return _IdNameMap;
		}
	}
}

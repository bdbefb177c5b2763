/*
 * Writes RomInfo lists as drvrom.xml text, and reads such text back into a map keyed by rom name.
 */
package com.zenverex.emu.afba;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

/**
 * drvrom.xml: &lt;roms&gt; with one &lt;rom ID name sBoard sCatogary board catogary/&gt; per driver.
 */
public class RomInfoXml {

	public static void writeXML(List<RomInfo> list, BufferedWriter writer) throws IOException {
		writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<roms>\n");
		for (RomInfo info : list) {
			// Text attributes are escaped and a null is written as empty; board and catogary are
			// written as plain numbers.
			writer.write("<rom ID=\"" + esc(info.ID) + "\" name=\"" + esc(info.name) + "\" sBoard=\""
					+ esc(info.sBoard) + "\" sCatogary=\"" + esc(info.sCatogary) + "\" board=\"" + info.board
					+ "\" catogary=\"" + info.catogary + "\"/>\n");
		}
		writer.write("</roms>\n");
	}

	/** The drivers by name. */
	public static HashMap<String, RomInfo> readXMLToMap(InputStream in) throws Exception {
		HashMap<String, RomInfo> map = new HashMap<String, RomInfo>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		// Only rom start tags are read; a later rom with the same name replaces the earlier one in
		// the map.
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type == XmlPullParser.START_TAG && parser.getName().equals("rom")) {
				RomInfo info = new RomInfo();
				info.ID = parser.getAttributeValue(null, "ID");
				info.name = parser.getAttributeValue(null, "name");
				info.sBoard = parser.getAttributeValue(null, "sBoard");
				info.sCatogary = parser.getAttributeValue(null, "sCatogary");
				// A missing or non-numeric board or catogary makes parseInt throw, and the
				// exception goes to the caller.
				info.board = Integer.parseInt(parser.getAttributeValue(null, "board"));
				info.catogary = Integer.parseInt(parser.getAttributeValue(null, "catogary"));
				map.put(info.name, info);
			}
		}
		in.close();
		return map;
	}

	private static String esc(String s) {
		// Ampersands are replaced first so the entities added afterwards are not escaped again;
		// a"<b becomes a&quot;&lt;b.
		return s == null ? "" : s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
}

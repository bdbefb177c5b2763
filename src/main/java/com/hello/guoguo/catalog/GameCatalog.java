/*
 * Builds a fixed game catalog and returns it as JSON text. The single static method creates one
 * JSONObject per game, each with the same twelve string-valued keys. It appends them all to one
 * JSONArray, serializes the array, stores the text in a static field and returns it. Every image
 * URL, and all but three ROM paths, is built at call time from the private baseUrl field, so those
 * links follow that field's value when the method runs. Nothing is read from disk or network, no
 * arguments or prior setup are needed, and each call rebuilds the whole list from scratch.
 */
package com.hello.guoguo.catalog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static state and one static builder, so callers use it without creating an instance.
 * The catalog text lives in cachedJson and the host prefix in baseUrl.
 */
public class GameCatalog {
	
	/**
	 * Holds the string produced by the most recent buildGameList call. Each call overwrites it
	 * with a freshly serialized array. It stays null until the first call, because nothing else in
	 * this class assigns it.
	 */
	private static String cachedJson;
	
	// server address
	private static String baseUrl = "http://games.example";
	
	/**
	 * Returns the catalog as one compact JSON array string of 31 objects. It builds every object
	 * first and appends them to the array only afterwards, so a JSONException from any
	 * JSONObject.put leaves the array empty and the result is "[]". Callers must match key names
	 * exactly, including the casing of "downLoadState", and must parse the numeric-looking values
	 * themselves, because all of them are JSON strings.
	 */
	public static String buildGameList() {
		// Stays empty until the block of array.put calls near the end of the try. That order
		// decides what a failure returns: a partial build never leaks into the output.
		JSONArray array  = new JSONArray();
		// Every JSONObject.put that can throw JSONException sits inside this block. The catch
		// below only logs, so execution always reaches the serialization step afterwards.
		try {
			/******************/
			/*                */
			/* 美少女战士ACT游戏  */
			/*                */
			/******************/
			JSONObject gameACT = new JSONObject();
			// Each entry follows the same pattern: icon, top image and four previews under
			// /files/mobilePhone/<dir>/, where <dir> also prefixes the file names. Here <dir> is
			// msnzs, giving <dir>_icon.jpg, <dir>_top.jpg and <dir>_1.jpg through <dir>_4.jpg.
			// Adding a game means uploading all six images under that naming, because the URLs are
			// composed here, not looked up.
			gameACT.put("iconPath", baseUrl + "/files/mobilePhone/msnzs/msnzs_icon.jpg");
			gameACT.put("topPath", baseUrl + "/files/mobilePhone/msnzs/msnzs_top.jpg");
			gameACT.put("preview1", baseUrl + "/files/mobilePhone/msnzs/msnzs_1.jpg");
			gameACT.put("preview2", baseUrl + "/files/mobilePhone/msnzs/msnzs_2.jpg");
			gameACT.put("preview3", baseUrl + "/files/mobilePhone/msnzs/msnzs_3.jpg");
			gameACT.put("preview4", baseUrl + "/files/mobilePhone/msnzs/msnzs_4.jpg");
			// The title is stored as given, in Chinese text, and is the only key whose value is
			// not a path, a code or a number.
			gameACT.put("name", "美少女战士");
			// Entries use only "1" or "2" for this key, and always as strings rather than JSON
			// numbers. A consumer comparing it to an integer must convert it first.
			gameACT.put("simulatorType", "2");
			// Kept as a string, so the text reaches the JSON exactly as written. "13824" stays
			// without a decimal part, while other entries carry one, such as "2416.64".
			gameACT.put("gameRomCapacity", "13824");
			// The ROM archive sits directly under /files/ rather than under /files/mobilePhone/.
			// Its file name is unrelated to the image directory name, so the two paths must be
			// kept in step by hand.
			gameACT.put("gameRomPath", baseUrl + "/files/sailormn.zip");
			
			// Five distinct category strings appear across all entries. Consumers that group or
			// filter by category need byte-identical text, so a new entry must copy an existing
			// value exactly.
			gameACT.put("classifyType", "动作冒险");
			
			// Set to "0" for every entry here. Any other state would have to be written by
			// whatever code reads and updates this JSON afterwards, since this method never varies
			// it.
			gameACT.put("downLoadState", "0");	
			
			
			/*******************/
			/*                 */
			/* 奇迹三世界        */
			/*                 */
			/*******************/
			
			JSONObject gameARPG = new JSONObject();
			// Same twelve keys as the first entry, under the qjssj directory. The trailing
			// whitespace after the statement has no effect.
			gameARPG.put("iconPath", baseUrl + "/files/mobilePhone/qjssj/qjssj_icon.jpg"); 
			gameARPG.put("topPath", baseUrl + "/files/mobilePhone/qjssj/qjssj_top.jpg");
			gameARPG.put("preview1", baseUrl + "/files/mobilePhone/qjssj/qjssj_1.jpg");
			gameARPG.put("preview2", baseUrl + "/files/mobilePhone/qjssj/qjssj_2.jpg");
			gameARPG.put("preview3", baseUrl + "/files/mobilePhone/qjssj/qjssj_3.jpg");
			gameARPG.put("preview4", baseUrl + "/files/mobilePhone/qjssj/qjssj_4.jpg");
			gameARPG.put("name", "奇迹三世界");
			// Differs from the first entry ("1" here, "2" there), so this key is set per game and
			// not shared across the list.
			gameARPG.put("simulatorType", "1");
			// A two-decimal value in string form, e.g. "2416.64". Both integer-looking and
			// decimal-looking strings occur, so a parser must accept both shapes.
			gameARPG.put("gameRomCapacity", "2416.64");
			gameARPG.put("gameRomPath", baseUrl + "/files/3wonders.zip");
			
			gameARPG.put("classifyType", "休闲益智");
			
			gameARPG.put("downLoadState", "0");	
			
			/****************/
			/*              */
			/* 快打旋风ACT游戏*/
			/* 			    */
			/****************/
			
			JSONObject gameKDXF = new JSONObject();
			gameKDXF.put("iconPath", baseUrl + "/files/mobilePhone/kdxf/kdxf_icon.jpg");
			gameKDXF.put("topPath", baseUrl + "/files/mobilePhone/kdxf/kdxf_top.jpg");
			gameKDXF.put("preview1", baseUrl + "/files/mobilePhone/kdxf/kdxf_1.jpg");
			gameKDXF.put("preview2", baseUrl + "/files/mobilePhone/kdxf/kdxf_2.jpg");
			gameKDXF.put("preview3", baseUrl + "/files/mobilePhone/kdxf/kdxf_3.jpg");
			gameKDXF.put("preview4", baseUrl + "/files/mobilePhone/kdxf/kdxf_4.jpg");
			gameKDXF.put("name", "快打旋风");
			// Another "1" entry. Reading the value as a number gives 1; reading it as text gives
			// "1". The JSON carries the text form.
			gameKDXF.put("simulatorType", "1");
			gameKDXF.put("gameRomCapacity", "1392.64");
			gameKDXF.put("gameRomPath", baseUrl + "/files/ffight.zip");
			
			gameKDXF.put("classifyType", "动作冒险");
			
			gameKDXF.put("downLoadState", "0");	
			
			/****************/
			/*            	*/
			/* NEO炸弹人益智游戏*/
			/*             	*/
			/****************/
			JSONObject gamezdr = new JSONObject();
			gamezdr.put("iconPath", baseUrl + "/files/mobilePhone/zdr/zdr_icon.jpg");
			gamezdr.put("topPath", baseUrl + "/files/mobilePhone/zdr/zdr_top.jpg");
			gamezdr.put("preview1", baseUrl + "/files/mobilePhone/zdr/zdr_1.jpg");
			gamezdr.put("preview2", baseUrl + "/files/mobilePhone/zdr/zdr_2.jpg");
			gamezdr.put("preview3", baseUrl + "/files/mobilePhone/zdr/zdr_3.jpg");
			gamezdr.put("preview4", baseUrl + "/files/mobilePhone/zdr/zdr_4.jpg");
			gamezdr.put("name", "NEO炸弹人");
			gamezdr.put("simulatorType", "1");
			// Kept as the literal "6103.04". Storing a double instead could change how the number
			// is printed, while a string is emitted unchanged.
			gamezdr.put("gameRomCapacity", "6103.04");
			gamezdr.put("gameRomPath", baseUrl + "/files/neobombe.zip");
			
			gamezdr.put("classifyType", "休闲益智");
			
			gamezdr.put("downLoadState", "0");	
			
			/****************/
			/*            	*/
			/* 泡泡龙2益智游戏*/
			/*             	*/
			/****************/
			JSONObject gamePPL = new JSONObject();
			gamePPL.put("iconPath", baseUrl + "/files/mobilePhone/ppl/ppl_icon.jpg");
			gamePPL.put("topPath", baseUrl + "/files/mobilePhone/ppl/ppl_top.jpg");
			gamePPL.put("preview1", baseUrl + "/files/mobilePhone/ppl/ppl_1.jpg");
			gamePPL.put("preview2", baseUrl + "/files/mobilePhone/ppl/ppl_2.jpg");
			gamePPL.put("preview3", baseUrl + "/files/mobilePhone/ppl/ppl_3.jpg");
			gamePPL.put("preview4", baseUrl + "/files/mobilePhone/ppl/ppl_4.jpg");
			gamePPL.put("name", "泡泡龙2");
			// One of the "2" entries. The ratio of "1" to "2" across the catalog is not fixed
			// anywhere; each entry sets its own.
			gamePPL.put("simulatorType", "2");
			gamePPL.put("gameRomCapacity", "8366.08");
			gamePPL.put("gameRomPath", baseUrl + "/files/pbobbl2n.zip");
			
			gamePPL.put("classifyType", "休闲益智");
			
			gamePPL.put("downLoadState", "0");	
			
			/********************/
			/*            	    */
			/* 三国战纪2动作冒险游戏*/
			/*             		*/
			/********************/
			JSONObject gamesgzj2 = new JSONObject();
			gamesgzj2.put("iconPath", baseUrl + "/files/mobilePhone/sgzj2/sgzj2_icon.jpg");
			gamesgzj2.put("topPath", baseUrl + "/files/mobilePhone/sgzj2/sgzj2_top.jpg");
			gamesgzj2.put("preview1", baseUrl + "/files/mobilePhone/sgzj2/sgzj2_1.jpg");
			gamesgzj2.put("preview2", baseUrl + "/files/mobilePhone/sgzj2/sgzj2_2.jpg");
			gamesgzj2.put("preview3", baseUrl + "/files/mobilePhone/sgzj2/sgzj2_3.jpg");
			gamesgzj2.put("preview4", baseUrl + "/files/mobilePhone/sgzj2/sgzj2_4.jpg");
			gamesgzj2.put("name", "三国战纪2");
			// Another "2" entry, paired with one of the larger capacity strings, "28037.12".
			gamesgzj2.put("simulatorType", "2");
			gamesgzj2.put("gameRomCapacity", "28037.12");
			gamesgzj2.put("gameRomPath", baseUrl + "/files/kov2.zip");
			
			gamesgzj2.put("classifyType", "动作冒险");
			
			gamesgzj2.put("downLoadState", "0");	
			
			/****************/
			/*            	*/
			/* 大魔界村ACT游戏*/
			/*             	*/
			/****************/
			JSONObject gamedmjc = new JSONObject();
			gamedmjc.put("iconPath", baseUrl + "/files/mobilePhone/dmjc/dmjc_icon.jpg");
			gamedmjc.put("topPath", baseUrl + "/files/mobilePhone/dmjc/dmjc_top.jpg");
			gamedmjc.put("preview1", baseUrl + "/files/mobilePhone/dmjc/dmjc_1.jpg");
			gamedmjc.put("preview2", baseUrl + "/files/mobilePhone/dmjc/dmjc_2.jpg");
			gamedmjc.put("preview3", baseUrl + "/files/mobilePhone/dmjc/dmjc_3.jpg");
			gamedmjc.put("preview4", baseUrl + "/files/mobilePhone/dmjc/dmjc_4.jpg");
			gamedmjc.put("name", "大魔界村");
			gamedmjc.put("simulatorType", "1");
			gamedmjc.put("gameRomCapacity", "1566.72");
			gamedmjc.put("gameRomPath", baseUrl + "/files/ghouls.zip");
			
			gamedmjc.put("classifyType", "动作冒险");
			
			// Same fixed "0" state as every other entry.
			gamedmjc.put("downLoadState", "0");
			
			/****************/
			/*              */
			/* 海底大作战STG游戏*/
			/*              */
			/****************/
			JSONObject gamehddzz = new JSONObject();
			gamehddzz.put("iconPath", baseUrl + "/files/mobilePhone/hddzz/hddzz_icon.jpg");
			gamehddzz.put("topPath", baseUrl + "/files/mobilePhone/hddzz/hddzz_top.jpg");
			gamehddzz.put("preview1", baseUrl + "/files/mobilePhone/hddzz/hddzz_1.jpg");
			gamehddzz.put("preview2", baseUrl + "/files/mobilePhone/hddzz/hddzz_2.jpg");
			gamehddzz.put("preview3", baseUrl + "/files/mobilePhone/hddzz/hddzz_3.jpg");
			gamehddzz.put("preview4", baseUrl + "/files/mobilePhone/hddzz/hddzz_4.jpg");
			gamehddzz.put("name", "海底大作战");
			gamehddzz.put("simulatorType", "1");
			gamehddzz.put("gameRomCapacity", "3092.48");
			gamehddzz.put("gameRomPath", baseUrl + "/files/inthunt.zip");
			
			// Category text differs from the earlier entries, the third of the five distinct
			// values to appear.
			gamehddzz.put("classifyType", "飞行射击");
			
			gamehddzz.put("downLoadState", "0");
			
			
			/****************/
			/*              */
			/* 雌虎战机STG游戏*/
			/*             */
			/****************/
			JSONObject gamechzj = new JSONObject();
			gamechzj.put("iconPath", baseUrl + "/files/mobilePhone/chzj/chzj_icon.jpg");
			gamechzj.put("topPath", baseUrl + "/files/mobilePhone/chzj/chzj_top.jpg");
			gamechzj.put("preview1", baseUrl + "/files/mobilePhone/chzj/chzj_1.jpg");
			gamechzj.put("preview2", baseUrl + "/files/mobilePhone/chzj/chzj_2.jpg");
			gamechzj.put("preview3", baseUrl + "/files/mobilePhone/chzj/chzj_3.jpg");
			gamechzj.put("preview4", baseUrl + "/files/mobilePhone/chzj/chzj_4.jpg");
			gamechzj.put("name", "雌虎战机");
			gamechzj.put("simulatorType", "1");
			gamechzj.put("gameRomCapacity", "1474.56");
			gamechzj.put("gameRomPath", baseUrl + "/files/cawing.zip");
			
			gamechzj.put("classifyType", "飞行射击");
			
			gamechzj.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  打击者1945        */
			/*                   */
			/**********************/
			JSONObject gamedjd1945 = new JSONObject();
			// The image directory is djz1945 while the variable is gamedjd1945. URLs follow the
			// literal directory string, not the variable name.
			gamedjd1945.put("iconPath", baseUrl + "/files/mobilePhone/djz1945/djz1945_icon.jpg");
			gamedjd1945.put("topPath", baseUrl + "/files/mobilePhone/djz1945/djz1945_top.jpg");
			gamedjd1945.put("preview1", baseUrl + "/files/mobilePhone/djz1945/djz1945_1.jpg");
			gamedjd1945.put("preview2", baseUrl + "/files/mobilePhone/djz1945/djz1945_2.jpg");
			gamedjd1945.put("preview3", baseUrl + "/files/mobilePhone/djz1945/djz1945_3.jpg");
			gamedjd1945.put("preview4", baseUrl + "/files/mobilePhone/djz1945/djz1945_4.jpg");
			gamedjd1945.put("name", "打击者1945");
			// Shows that the directory, variable name and simulatorType are independent; each must
			// be set explicitly.
			gamedjd1945.put("simulatorType", "2");
			gamedjd1945.put("gameRomCapacity", "5591.04");
			gamedjd1945.put("gameRomPath", baseUrl + "/files/s1945.zip");
			
			gamedjd1945.put("classifyType", "飞行射击");
			
			gamedjd1945.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  狱门山物语       */
			/*                   */
			/**********************/
			JSONObject gameymswy = new JSONObject();
			gameymswy.put("iconPath", baseUrl + "/files/mobilePhone/ymswy/ymswy_icon.jpg");
			gameymswy.put("topPath", baseUrl + "/files/mobilePhone/ymswy/ymswy_top.jpg");
			gameymswy.put("preview1", baseUrl + "/files/mobilePhone/ymswy/ymswy_1.jpg");
			gameymswy.put("preview2", baseUrl + "/files/mobilePhone/ymswy/ymswy_2.jpg");
			gameymswy.put("preview3", baseUrl + "/files/mobilePhone/ymswy/ymswy_3.jpg");
			gameymswy.put("preview4", baseUrl + "/files/mobilePhone/ymswy/ymswy_4.jpg");
			gameymswy.put("name", "狱门山物语");
			gameymswy.put("simulatorType", "2");
			gameymswy.put("gameRomCapacity", "18319.36");
			// This ROM path is a full URL literal instead of baseUrl + "/files/...". Changing
			// baseUrl does not move this download, and the same holds for two later entries built
			// the same way.
			gameymswy.put("gameRomPath", "http://203.0.113.10/files/guwange.zip");
			
			gameymswy.put("classifyType", "飞行射击");
			
			gameymswy.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  四国战机       */
			/*                   */
			/**********************/
			JSONObject gamesgzj3 = new JSONObject();
			// Uses its own sgzj3 directory, separate from the sgzj2 entry, so the two never share
			// images even though their prefixes look alike.
			gamesgzj3.put("iconPath", baseUrl + "/files/mobilePhone/sgzj3/sgzj3_icon.jpg");
			gamesgzj3.put("topPath", baseUrl + "/files/mobilePhone/sgzj3/sgzj3_top.jpg");
			gamesgzj3.put("preview1", baseUrl + "/files/mobilePhone/sgzj3/sgzj3_1.jpg");
			gamesgzj3.put("preview2", baseUrl + "/files/mobilePhone/sgzj3/sgzj3_2.jpg");
			gamesgzj3.put("preview3", baseUrl + "/files/mobilePhone/sgzj3/sgzj3_3.jpg");
			gamesgzj3.put("preview4", baseUrl + "/files/mobilePhone/sgzj3/sgzj3_4.jpg");
			gamesgzj3.put("name", "四国战机");
			gamesgzj3.put("simulatorType", "1");
			gamesgzj3.put("gameRomCapacity", "9564.16");
			gamesgzj3.put("gameRomPath", baseUrl + "/files/sonicwi3.zip");
			
			gamesgzj3.put("classifyType", "飞行射击");
			
			gamesgzj3.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  1000英里大师赛车2   */
			/*                   */
			/**********************/
			JSONObject gamedanmusai = new JSONObject();
			gamedanmusai.put("iconPath", baseUrl + "/files/mobilePhone/1000yldss/1000yldss_icon.jpg");
			gamedanmusai.put("topPath", baseUrl + "/files/mobilePhone/1000yldss/1000yldss_top.jpg");
			gamedanmusai.put("preview1", baseUrl + "/files/mobilePhone/1000yldss/1000yldss_1.jpg");
			// Previews 2 to 4 of this entry end in .png, while its icon, top image and preview 1
			// end in .jpg. Code that assumes one extension for all images of a game will miss
			// these three files.
			gamedanmusai.put("preview2", baseUrl + "/files/mobilePhone/1000yldss/1000yldss_2.png");
			gamedanmusai.put("preview3", baseUrl + "/files/mobilePhone/1000yldss/1000yldss_3.png");
			gamedanmusai.put("preview4", baseUrl + "/files/mobilePhone/1000yldss/1000yldss_4.png");
			gamedanmusai.put("name", "1000英里大师赛车2");
			gamedanmusai.put("simulatorType", "2");
			gamedanmusai.put("gameRomCapacity", "5826.56");
			gamedanmusai.put("gameRomPath", baseUrl + "/files/gtmr2.zip");
			
			gamedanmusai.put("classifyType", "激情体育");
			
			gamedanmusai.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  风速英雄   */
			/*                   */
			/**********************/
			JSONObject gamefsyx = new JSONObject();
			gamefsyx.put("iconPath", baseUrl + "/files/mobilePhone/fsyx/fsyx_icon.jpg");
			gamefsyx.put("topPath", baseUrl + "/files/mobilePhone/fsyx/fsyx_top.jpg");
			gamefsyx.put("preview1", baseUrl + "/files/mobilePhone/fsyx/fsyx_1.jpg");
			gamefsyx.put("preview2", baseUrl + "/files/mobilePhone/fsyx/fsyx_2.jpg");
			gamefsyx.put("preview3", baseUrl + "/files/mobilePhone/fsyx/fsyx_3.jpg");
			gamefsyx.put("preview4", baseUrl + "/files/mobilePhone/fsyx/fsyx_4.jpg");
			gamefsyx.put("name", "风速英雄");
			gamefsyx.put("simulatorType", "1");
			// A one-decimal string, "3686.4", unlike the two-decimal strings elsewhere. The number
			// of decimal places is not uniform.
			gamefsyx.put("gameRomCapacity", "3686.4");
			gamefsyx.put("gameRomPath", baseUrl + "/files/ridhero.zip");
			
			gamefsyx.put("classifyType", "激情体育");
			
			gamefsyx.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  一级方程式GP大赛   */
			/*                   */
			/**********************/
			JSONObject gameyjfcs = new JSONObject();
			gameyjfcs.put("iconPath", baseUrl + "/files/mobilePhone/yjfcs/yjfcs_icon.jpg");
			gameyjfcs.put("topPath", baseUrl + "/files/mobilePhone/yjfcs/yjfcs_top.jpg");
			gameyjfcs.put("preview1", baseUrl + "/files/mobilePhone/yjfcs/yjfcs_1.jpg");
			gameyjfcs.put("preview2", baseUrl + "/files/mobilePhone/yjfcs/yjfcs_2.jpg");
			gameyjfcs.put("preview3", baseUrl + "/files/mobilePhone/yjfcs/yjfcs_3.jpg");
			gameyjfcs.put("preview4", baseUrl + "/files/mobilePhone/yjfcs/yjfcs_4.jpg");
			gameyjfcs.put("name", "一级方程式GP大赛");
			gameyjfcs.put("simulatorType", "2");
			gameyjfcs.put("gameRomCapacity", "4055.04");
			gameyjfcs.put("gameRomPath", baseUrl + "/files/f1gp.zip");
			
			gameyjfcs.put("classifyType", "激情体育");
			
			gameyjfcs.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  合金弹头X     */
			/*                   */
			/**********************/
			JSONObject gamehjdt = new JSONObject();
			// Directory hjdtx, distinct from hjdt1, hjdt2 and hjdt3 used by the other entries in
			// the same family.
			gamehjdt.put("iconPath", baseUrl + "/files/mobilePhone/hjdtx/hjdtx_icon.jpg");
			gamehjdt.put("topPath", baseUrl + "/files/mobilePhone/hjdtx/hjdtx_top.jpg");
			gamehjdt.put("preview1", baseUrl + "/files/mobilePhone/hjdtx/hjdtx_1.jpg");
			gamehjdt.put("preview2", baseUrl + "/files/mobilePhone/hjdtx/hjdtx_2.jpg");
			gamehjdt.put("preview3", baseUrl + "/files/mobilePhone/hjdtx/hjdtx_3.jpg");
			gamehjdt.put("preview4", baseUrl + "/files/mobilePhone/hjdtx/hjdtx_4.jpg");
			gamehjdt.put("name", "合金弹头X");
			gamehjdt.put("simulatorType", "2");
			gamehjdt.put("gameRomCapacity", "27750.4");
			gamehjdt.put("gameRomPath", baseUrl + "/files/mslugx.zip");
			
			gamehjdt.put("classifyType", "飞行射击");
			
			gamehjdt.put("downLoadState", "0");
			
			
			/**********************/
			/*                    */
			/*  合金弹头1     */
			/*                   */
			/**********************/
			JSONObject gamehjdt1 = new JSONObject();
			// Follows the <dir>_icon.jpg pattern with <dir> = hjdt1, so the resulting name is
			// hjdt1_icon.jpg.
			gamehjdt1.put("iconPath", baseUrl + "/files/mobilePhone/hjdt1/hjdt1_icon.jpg");
			gamehjdt1.put("topPath", baseUrl + "/files/mobilePhone/hjdt1/hjdt1_top.jpg");
			gamehjdt1.put("preview1", baseUrl + "/files/mobilePhone/hjdt1/hjdt1_1.jpg");
			gamehjdt1.put("preview2", baseUrl + "/files/mobilePhone/hjdt1/hjdt1_2.jpg");
			gamehjdt1.put("preview3", baseUrl + "/files/mobilePhone/hjdt1/hjdt1_3.jpg");
			gamehjdt1.put("preview4", baseUrl + "/files/mobilePhone/hjdt1/hjdt1_4.jpg");
			gamehjdt1.put("name", "合金弹头1");
			gamehjdt1.put("simulatorType", "1");
			gamehjdt1.put("gameRomCapacity", "12861.44");
			gamehjdt1.put("gameRomPath", baseUrl + "/files/mslug.zip");
			
			gamehjdt1.put("classifyType", "飞行射击");
			
			gamehjdt1.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  合金弹头2     */
			/*                   */
			/**********************/
			JSONObject gamehjdt2 = new JSONObject();
			gamehjdt2.put("iconPath", baseUrl + "/files/mobilePhone/hjdt2/hjdt2_icon.jpg");
			gamehjdt2.put("topPath", baseUrl + "/files/mobilePhone/hjdt2/hjdt2_top.jpg");
			gamehjdt2.put("preview1", baseUrl + "/files/mobilePhone/hjdt2/hjdt2_1.jpg");
			gamehjdt2.put("preview2", baseUrl + "/files/mobilePhone/hjdt2/hjdt2_2.jpg");
			gamehjdt2.put("preview3", baseUrl + "/files/mobilePhone/hjdt2/hjdt2_3.jpg");
			gamehjdt2.put("preview4", baseUrl + "/files/mobilePhone/hjdt2/hjdt2_4.jpg");
			gamehjdt2.put("name", "合金弹头2");
			gamehjdt2.put("simulatorType", "1");
			// Integer-form capacity, "17408", with no decimal point, like the first entry.
			gamehjdt2.put("gameRomCapacity", "17408");
			gamehjdt2.put("gameRomPath", baseUrl + "/files/mslug2.zip");
			
			gamehjdt2.put("classifyType", "飞行射击");
			
			gamehjdt2.put("downLoadState", "0");
			
			
			/**********************/
			/*                    */
			/*  合金弹头3     */
			/*                   */
			/**********************/
			JSONObject gamehjdt3 = new JSONObject();
			gamehjdt3.put("iconPath", baseUrl + "/files/mobilePhone/hjdt3/hjdt3_icon.jpg");
			gamehjdt3.put("topPath", baseUrl + "/files/mobilePhone/hjdt3/hjdt3_top.jpg");
			gamehjdt3.put("preview1", baseUrl + "/files/mobilePhone/hjdt3/hjdt3_1.jpg");
			gamehjdt3.put("preview2", baseUrl + "/files/mobilePhone/hjdt3/hjdt3_2.jpg");
			gamehjdt3.put("preview3", baseUrl + "/files/mobilePhone/hjdt3/hjdt3_3.jpg");
			gamehjdt3.put("preview4", baseUrl + "/files/mobilePhone/hjdt3/hjdt3_4.jpg");
			gamehjdt3.put("name", "合金弹头3");
			gamehjdt3.put("simulatorType", "2");
			// One of the two largest capacity strings in the list, along with "81090.56" further
			// down.
			gamehjdt3.put("gameRomCapacity", "78540.8");
			gamehjdt3.put("gameRomPath", baseUrl + "/files/mslug3.zip");
			
			gamehjdt3.put("classifyType", "飞行射击");
			
			gamehjdt3.put("downLoadState", "0");
			
			
			/**********************/
			/*                    */
			/*  侍魂1     */
			/*                   */
			/**********************/
			JSONObject gamesh1 = new JSONObject();
			gamesh1.put("iconPath", baseUrl + "/files/mobilePhone/sh1/sh1_icon.jpg");
			gamesh1.put("topPath", baseUrl + "/files/mobilePhone/sh1/sh1_top.jpg");
			gamesh1.put("preview1", baseUrl + "/files/mobilePhone/sh1/sh1_1.jpg");
			gamesh1.put("preview2", baseUrl + "/files/mobilePhone/sh1/sh1_2.jpg");
			gamesh1.put("preview3", baseUrl + "/files/mobilePhone/sh1/sh1_3.jpg");
			gamesh1.put("preview4", baseUrl + "/files/mobilePhone/sh1/sh1_4.jpg");
			gamesh1.put("name", "侍魂1");
			gamesh1.put("simulatorType", "1");
			gamesh1.put("gameRomCapacity", "8140.8");
			gamesh1.put("gameRomPath", baseUrl + "/files/samsho.zip");
			
			// The fifth and last distinct category string to appear in the list.
			gamesh1.put("classifyType", "格斗竞技");
			
			gamesh1.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  真侍魂     */
			/*                   */
			/**********************/
			JSONObject gamezsh = new JSONObject();
			gamezsh.put("iconPath", baseUrl + "/files/mobilePhone/zsh/zsh_icon.jpg");
			gamezsh.put("topPath", baseUrl + "/files/mobilePhone/zsh/zsh_top.jpg");
			gamezsh.put("preview1", baseUrl + "/files/mobilePhone/zsh/zsh_1.jpg");
			gamezsh.put("preview2", baseUrl + "/files/mobilePhone/zsh/zsh_2.jpg");
			gamezsh.put("preview3", baseUrl + "/files/mobilePhone/zsh/zsh_3.jpg");
			gamezsh.put("preview4", baseUrl + "/files/mobilePhone/zsh/zsh_4.jpg");
			gamezsh.put("name", "真侍魂");
			gamezsh.put("simulatorType", "1");
			gamezsh.put("gameRomCapacity", "14141.44");
			gamezsh.put("gameRomPath", baseUrl + "/files/samsho2.zip");
			
			gamezsh.put("classifyType", "格斗竞技");
			
			gamezsh.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  猪小弟            */
			/*                   */
			/**********************/
			JSONObject gamezxd = new JSONObject();
			gamezxd.put("iconPath", baseUrl + "/files/mobilePhone/zxd/zxd_icon.jpg");
			gamezxd.put("topPath", baseUrl + "/files/mobilePhone/zxd/zxd_top.jpg");
			gamezxd.put("preview1", baseUrl + "/files/mobilePhone/zxd/zxd_1.jpg");
			gamezxd.put("preview2", baseUrl + "/files/mobilePhone/zxd/zxd_2.jpg");
			gamezxd.put("preview3", baseUrl + "/files/mobilePhone/zxd/zxd_3.jpg");
			gamezxd.put("preview4", baseUrl + "/files/mobilePhone/zxd/zxd_4.jpg");
			gamezxd.put("name", "猪小弟");
			gamezxd.put("simulatorType", "1");
			// The smallest capacity value, "30.72". Sorting these as strings orders wrongly:
			// "13824" sorts before "30.72" because '1' < '3', so any size-based ordering must
			// parse the strings to numbers first.
			gamezxd.put("gameRomCapacity", "30.72");
			gamezxd.put("gameRomPath", baseUrl + "/files/pooyan.zip");
			
			gamezxd.put("classifyType", "休闲益智");
			
			gamezxd.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  怒首领蜂           */
			/*                   */
			/**********************/
			JSONObject gamenslf = new JSONObject();
			gamenslf.put("iconPath", baseUrl + "/files/mobilePhone/nslf/nslf_icon.jpg");
			gamenslf.put("topPath", baseUrl + "/files/mobilePhone/nslf/nslf_top.jpg");
			gamenslf.put("preview1", baseUrl + "/files/mobilePhone/nslf/nslf_1.jpg");
			gamenslf.put("preview2", baseUrl + "/files/mobilePhone/nslf/nslf_2.jpg");
			gamenslf.put("preview3", baseUrl + "/files/mobilePhone/nslf/nslf_3.jpg");
			gamenslf.put("preview4", baseUrl + "/files/mobilePhone/nslf/nslf_4.jpg");
			gamenslf.put("name", "怒首领蜂");
			gamenslf.put("simulatorType", "2");
			// Integer-form "7680". Together with "13824" and "17408", these are the only capacity
			// strings without a decimal point.
			gamenslf.put("gameRomCapacity", "7680");
			gamenslf.put("gameRomPath", baseUrl + "/files/ddonpach.zip");
			
			gamenslf.put("classifyType", "飞行射击");
			
			gamenslf.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  西游记释厄传       */
			/*                   */
			/**********************/
			JSONObject gamexyjesz = new JSONObject();
			gamexyjesz.put("iconPath", baseUrl + "/files/mobilePhone/xyjesz/xyjesz_icon.jpg");
			gamexyjesz.put("topPath", baseUrl + "/files/mobilePhone/xyjesz/xyjesz_top.jpg");
			gamexyjesz.put("preview1", baseUrl + "/files/mobilePhone/xyjesz/xyjesz_1.jpg");
			gamexyjesz.put("preview2", baseUrl + "/files/mobilePhone/xyjesz/xyjesz_2.jpg");
			gamexyjesz.put("preview3", baseUrl + "/files/mobilePhone/xyjesz/xyjesz_3.jpg");
			gamexyjesz.put("preview4", baseUrl + "/files/mobilePhone/xyjesz/xyjesz_4.jpg");
			gamexyjesz.put("name", "西游记释厄传");
			gamexyjesz.put("simulatorType", "2");
			// Two-decimal capacity in the same style as most entries, here "20582.4" written with
			// a single decimal digit.
			gamexyjesz.put("gameRomCapacity", "20582.4");
			gamexyjesz.put("gameRomPath", baseUrl + "/files/olds.zip");
			
			gamexyjesz.put("classifyType", "动作冒险");
			
			gamexyjesz.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  恐龙快打           */
			/*                   */
			/**********************/
			JSONObject gameklkd = new JSONObject();
			gameklkd.put("iconPath", baseUrl + "/files/mobilePhone/klkd/klkd_icon.jpg");
			gameklkd.put("topPath", baseUrl + "/files/mobilePhone/klkd/klkd_top.jpg");
			gameklkd.put("preview1", baseUrl + "/files/mobilePhone/klkd/klkd_1.jpg");
			gameklkd.put("preview2", baseUrl + "/files/mobilePhone/klkd/klkd_2.jpg");
			gameklkd.put("preview3", baseUrl + "/files/mobilePhone/klkd/klkd_3.jpg");
			gameklkd.put("preview4", baseUrl + "/files/mobilePhone/klkd/klkd_4.jpg");
			gameklkd.put("name", "恐龙快打");
			gameklkd.put("simulatorType", "1");
			gameklkd.put("gameRomCapacity", "4014.08");
			// Another full URL literal for the ROM path, so this download also ignores baseUrl,
			// while its images still use it.
			gameklkd.put("gameRomPath", "http://203.0.113.10/files/dino.zip");
			
			gameklkd.put("classifyType", "动作冒险");
			
			gameklkd.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  卡普空运动俱乐部           */
			/*                   */
			/**********************/
			JSONObject gamekpkydjlb = new JSONObject();
			gamekpkydjlb.put("iconPath", baseUrl + "/files/mobilePhone/kpkydjlb/kpkydjlb_icon.jpg");
			gamekpkydjlb.put("topPath", baseUrl + "/files/mobilePhone/kpkydjlb/kpkydjlb_top.jpg");
			gamekpkydjlb.put("preview1", baseUrl + "/files/mobilePhone/kpkydjlb/kpkydjlb_1.jpg");
			gamekpkydjlb.put("preview2", baseUrl + "/files/mobilePhone/kpkydjlb/kpkydjlb_2.jpg");
			gamekpkydjlb.put("preview3", baseUrl + "/files/mobilePhone/kpkydjlb/kpkydjlb_3.jpg");
			gamekpkydjlb.put("preview4", baseUrl + "/files/mobilePhone/kpkydjlb/kpkydjlb_4.jpg");
			gamekpkydjlb.put("name", "卡普空运动俱乐部");
			gamekpkydjlb.put("simulatorType", "2");
			gamekpkydjlb.put("gameRomCapacity", "6174.72");
			gamekpkydjlb.put("gameRomPath", baseUrl + "/files/csclub.zip");
			
			// Reuses an existing category string verbatim, which keeps it grouped with the other
			// entries in that category.
			gamekpkydjlb.put("classifyType", "休闲益智");
			
			gamekpkydjlb.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  吸尘器小子           */
			/*                   */
			/**********************/
			JSONObject gamexcqxz = new JSONObject();
			gamexcqxz.put("iconPath", baseUrl + "/files/mobilePhone/xcqxz/xcqxz_icon.jpg");
			gamexcqxz.put("topPath", baseUrl + "/files/mobilePhone/xcqxz/xcqxz_top.jpg");
			gamexcqxz.put("preview1", baseUrl + "/files/mobilePhone/xcqxz/xcqxz_1.jpg");
			gamexcqxz.put("preview2", baseUrl + "/files/mobilePhone/xcqxz/xcqxz_2.jpg");
			gamexcqxz.put("preview3", baseUrl + "/files/mobilePhone/xcqxz/xcqxz_3.jpg");
			gamexcqxz.put("preview4", baseUrl + "/files/mobilePhone/xcqxz/xcqxz_4.jpg");
			gamexcqxz.put("name", "吸尘器小子");
			gamexcqxz.put("simulatorType", "2");
			gamexcqxz.put("gameRomCapacity", "2621.44");
			gamexcqxz.put("gameRomPath", baseUrl + "/files/jumppop.zip");
			
			gamexcqxz.put("classifyType", "休闲益智");
			
			gamexcqxz.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  拉力赛车新的技术           */
			/*                   */
			/**********************/
			JSONObject gamellscxdjs = new JSONObject();
			gamellscxdjs.put("iconPath", baseUrl + "/files/mobilePhone/llscxdjs/llscxdjs_icon.jpg");
			gamellscxdjs.put("topPath", baseUrl + "/files/mobilePhone/llscxdjs/llscxdjs_top.jpg");
			gamellscxdjs.put("preview1", baseUrl + "/files/mobilePhone/llscxdjs/llscxdjs_1.jpg");
			gamellscxdjs.put("preview2", baseUrl + "/files/mobilePhone/llscxdjs/llscxdjs_2.jpg");
			gamellscxdjs.put("preview3", baseUrl + "/files/mobilePhone/llscxdjs/llscxdjs_3.jpg");
			gamellscxdjs.put("preview4", baseUrl + "/files/mobilePhone/llscxdjs/llscxdjs_4.jpg");
			gamellscxdjs.put("name", "拉力赛车新的技术");
			gamellscxdjs.put("simulatorType", "1");
			// "8785.92" follows the usual two-decimal string form.
			gamellscxdjs.put("gameRomCapacity", "8785.92");
			gamellscxdjs.put("gameRomPath", baseUrl + "/files/neodrift.zip");
			
			gamellscxdjs.put("classifyType", "激情体育");
			
			gamellscxdjs.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  拳皇97           */
			/*                   */
			/**********************/
			JSONObject gamekof97 = new JSONObject();
			// The image directory is qh97, while the variable is gamekof97. Image URLs depend only
			// on the directory literal.
			gamekof97.put("iconPath", baseUrl + "/files/mobilePhone/qh97/qh97_icon.jpg");
			gamekof97.put("topPath", baseUrl + "/files/mobilePhone/qh97/qh97_top.jpg");
			gamekof97.put("preview1", baseUrl + "/files/mobilePhone/qh97/qh97_1.jpg");
			gamekof97.put("preview2", baseUrl + "/files/mobilePhone/qh97/qh97_2.jpg");
			gamekof97.put("preview3", baseUrl + "/files/mobilePhone/qh97/qh97_3.jpg");
			gamekof97.put("preview4", baseUrl + "/files/mobilePhone/qh97/qh97_4.jpg");
			gamekof97.put("name", "拳皇97");
			gamekof97.put("simulatorType", "2");
			gamekof97.put("gameRomCapacity", "28067.84");
			gamekof97.put("gameRomPath", baseUrl + "/files/kof97.zip");
			
			// Same category text as the other entries in the fifth category; it must match exactly
			// for grouping.
			gamekof97.put("classifyType", "格斗竞技");
			
			gamekof97.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  侍魂零特别版           */
			/*                   */
			/**********************/
			JSONObject gamesh0 = new JSONObject();
			gamesh0.put("iconPath", baseUrl + "/files/mobilePhone/sh0/sh0_icon.jpg");
			gamesh0.put("topPath", baseUrl + "/files/mobilePhone/sh0/sh0_top.jpg");
			gamesh0.put("preview1", baseUrl + "/files/mobilePhone/sh0/sh0_1.jpg");
			gamesh0.put("preview2", baseUrl + "/files/mobilePhone/sh0/sh0_2.jpg");
			gamesh0.put("preview3", baseUrl + "/files/mobilePhone/sh0/sh0_3.jpg");
			gamesh0.put("preview4", baseUrl + "/files/mobilePhone/sh0/sh0_4.jpg");
			gamesh0.put("name", "侍魂零特别版");
			gamesh0.put("simulatorType", "2");
			// The largest capacity string in the catalog. As with the others, it is stored as text
			// and never checked or converted here.
			gamesh0.put("gameRomCapacity", "81090.56");
			// The third ROM path written as a full literal URL rather than from baseUrl. Its image
			// URLs above still follow baseUrl.
			gamesh0.put("gameRomPath", "http://203.0.113.10/files/samsh5sp.zip");
			
			gamesh0.put("classifyType", "格斗竞技");
			
			gamesh0.put("downLoadState", "0");
			
			/**********************/
			/*                    */
			/*  街头霸王2           */
			/*                   */
			/**********************/
			JSONObject gamessf2 = new JSONObject();
			// Directory jtbw, with a variable name that does not share it. Renaming the variable
			// does not affect any URL.
			gamessf2.put("iconPath", baseUrl + "/files/mobilePhone/jtbw/jtbw_icon.jpg");
			gamessf2.put("topPath", baseUrl + "/files/mobilePhone/jtbw/jtbw_top.jpg");
			gamessf2.put("preview1", baseUrl + "/files/mobilePhone/jtbw/jtbw_1.jpg");
			gamessf2.put("preview2", baseUrl + "/files/mobilePhone/jtbw/jtbw_2.jpg");
			gamessf2.put("preview3", baseUrl + "/files/mobilePhone/jtbw/jtbw_3.jpg");
			gamessf2.put("preview4", baseUrl + "/files/mobilePhone/jtbw/jtbw_4.jpg");
			gamessf2.put("name", "街头霸王2");
			gamessf2.put("simulatorType", "2");
			gamessf2.put("gameRomCapacity", "10086.4");
			gamessf2.put("gameRomPath", baseUrl + "/files/ssf2.zip");
			
			gamessf2.put("classifyType", "格斗竞技");
			
			gamessf2.put("downLoadState", "0");
			
			// array 就是我们要构建出来的 JSONArray 数组
			array.put(gameACT);
			array.put(gameARPG);
			array.put(gameKDXF);
			array.put(gamezdr);
			array.put(gamePPL);
			array.put(gamesgzj2);
			array.put(gamedmjc);
			array.put(gamehddzz);
			array.put(gamechzj);
			array.put(gamedjd1945);
			array.put(gameymswy);
			array.put(gamesgzj3);
			array.put(gamedanmusai);
			array.put(gamefsyx);
			array.put(gameyjfcs);
			array.put(gamehjdt);
			array.put(gamehjdt1);
			// Placed here, so gamehjdt3 lands at index 17, ahead of gamesh1 and gamezsh. The
			// output order therefore differs from the order in which the objects are built above.
			array.put(gamehjdt3);
			array.put(gamesh1);
			array.put(gamezsh);
			// gamehjdt2 goes in after gamezsh, at index 20, so the three hjdt-numbered entries do
			// not appear consecutively in the output.
			array.put(gamehjdt2);
			array.put(gamezxd);
			array.put(gamenslf);
			array.put(gamexyjesz);
			array.put(gameklkd);
			array.put(gamekpkydjlb);
			array.put(gamexcqxz);
			array.put(gamellscxdjs);
			array.put(gamekof97);
			array.put(gamesh0);
			// The last entry, at index 30. Any new game object needs its own array.put here, or it
			// is built but left out of the result.
			array.put(gamessf2);
			
		} catch (JSONException e) {
			// Only logs the failure and falls through. Since every array.put comes after all
			// JSONObject.put calls, the array is still empty on this path and the method returns
			// "[]" rather than throwing.
			e.printStackTrace();
		}
		// Runs on both the normal and the exception path. It serializes the array into compact
		// JSON and replaces whatever an earlier call left in cachedJson.
		cachedJson = array.toString();
		
		// Returns the same string just stored, so the caller's value and the field match until the
		// next call rebuilds them.
		return cachedJson;
	}
}

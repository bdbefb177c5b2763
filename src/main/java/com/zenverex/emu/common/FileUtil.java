package com.zenverex.emu.common;

import java.io.File;
import java.util.Arrays;

public class FileUtil {

	/**
	 * The folder's entries, folders first, each group by name; null when the folder cannot be
	 * listed.
	 */
	public static FileWrapper[] listSortedFiles(File dir) {
		File[] files = dir.listFiles();
		if (files == null)
			return null;
		FileWrapper[] list = new FileWrapper[files.length];
		for (int i = 0; i < files.length; i++)
			list[i] = new FileWrapper(files[i]);
		Arrays.sort(list);
		return list;
	}
}

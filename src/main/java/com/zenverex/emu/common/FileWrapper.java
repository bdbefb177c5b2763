package com.zenverex.emu.common;

import java.io.File;

/**
 * A file of a listed folder; folders sort before files, then by name ignoring case.
 */
public class FileWrapper implements Comparable<FileWrapper> {
	public File mfile;

	public FileWrapper(File file) {
		mfile = file;
	}

	@Override
	public int compareTo(FileWrapper another) {
		if (mfile.isDirectory() != another.mfile.isDirectory())
			return mfile.isDirectory() ? -1 : 1;
		return mfile.getName().compareToIgnoreCase(another.mfile.getName());
	}
}

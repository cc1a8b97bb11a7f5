/*
 * Static file helpers that make folders, create and delete files, and collect every file path
 * under a folder, recursing into subfolders and sorting the result with ChineseComparator.
 */
package com.talbevia.tools;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public final class FileUtil {

	public FileUtil() {
		
	}
	
	private static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	
	public static File makeDirs(String filePath) {
		File folder = new File(filePath);
		System.out.println(folder.mkdirs());
		return folder;
	}
	
	public static File createFile(String fileName, String folderPath) throws IOException {
		File file = new File(folderPath + File.separator +fileName);
		System.out.println("file-->" + file);
		// The result is ignored, so an existing file comes back unchanged; a missing folder makes
		// this throw IOException.
		file.createNewFile();
		return file;
	}

	public static void deleteFile(String filePath) {
		File file = new File(filePath);
		file.delete();
	}
	
	public static ArrayList listFilePaths(String folderPath) {
		ArrayList files = new ArrayList();
		// listFiles gives null for a missing path or a plain file, which leaves the list empty.
		File[] fileArray = new File(folderPath).listFiles();
		if (fileArray != null){
			for(File file : fileArray){
				if(file.isDirectory()){
					// Folders contribute their files, not their own paths.
					files.addAll(listFilePaths(file.getAbsolutePath()));
				}else{
					files.add(file.getAbsolutePath());
				}
			}
		}
		if (!(files.isEmpty())) {
			ChineseComparator cc = new ChineseComparator();
			synchronized (files) {
				Collections.sort(files, cc);
			}
		}
		return files;
	}
	

}

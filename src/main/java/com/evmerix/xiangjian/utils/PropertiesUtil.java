/*
 * Looks up keys in a config.properties resource found through the class loader. Each getProperty
 * call reopens and reparses the file, so nothing is cached between calls.
 */
package com.evmerix.xiangjian.utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {
	private static String filePath = "config.properties";

	public static String getProperty(String property) {
		Properties p = getProperties();
		if (p.containsKey(property)) {
			return p.getProperty(property);
		}
		// A missing key yields an empty string rather than null.
		return "";
	}

	private static Properties getProperties() {
		InputStream in = null;
		Properties p = new Properties();
		try {
			in = PropertiesUtil.class.getClassLoader().getResourceAsStream(filePath);
			p.load(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed in finally, so it is released even when load throws.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return p;
	}

	private static String replace(String src, String s1, String s2) {
		return src.trim().replaceAll(s1, s2);
	}

	/**
	 * Prints how many milliseconds one lookup takes.
	 */
	public static void main(String[] args) {
		long start = System.currentTimeMillis();
		getProperty("adriod.version");
		long end = System.currentTimeMillis();
		System.out.println(end - start);
	}
}

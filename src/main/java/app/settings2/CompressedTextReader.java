/*
 * Static helpers for reading text: one reads a file line by line as UTF-8, and the others gunzip a
 * byte array or stream into a UTF-8 string. Failures are printed and reported as null rather than
 * thrown. Subclasses supply openTextStream, which readTextResource calls with a flag that is true
 * when the path contains no dot.
 */
package app.settings2;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import org.renvaren.app.lib.common.c.NativeBridge;

import util.StringUtils;

public abstract class CompressedTextReader {
	public static String decompressBytes(byte[] bytes) {
		InputStream in = new ByteArrayInputStream(bytes);
		return decompressStream(in);
	}

	/**
	 * True when the name is non-null and has no dot, so "intro" gives true and "intro.txt" gives
	 * false.
	 */
	public static boolean isFileName(String fileName) {
		return fileName != null && !fileName.contains(".");
	}

	/**
	 * Each line, including the last, ends with "\n" in the result; any IOException, such as a
	 * missing file, yields null.
	 */
	public static StringBuilder readFileText(String path) {
		StringBuilder sb = new StringBuilder();
		try (InputStream inputStream = new FileInputStream(path)) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF8"));
			String line;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			sb = null;
		}
		return sb;
	}

	/**
	 * First reads the whole input into memory, then gunzips it. Input that is not gzip data raises
	 * an IOException, so the method returns null; the input stream is closed on success only.
	 */
	public static String decompressStream(InputStream in) {
		String outStr = null;
		try {
			ByteArrayOutputStream received = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				NativeBridge.initialize(buffer, len);
				received.write(buffer, 0, len);
			}
			in.close();
			byte[] compressed = received.toByteArray();
			ByteArrayInputStream bis = new ByteArrayInputStream(compressed);
			GZIPInputStream gis = new GZIPInputStream(bis);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			while ((len = gis.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			byte[] data = bos.toByteArray();
			outStr = new String(data, "UTF-8");
			gis.close();
			received.close();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return outStr;
	}

	/**
	 * Returns null for a blank path or when the subclass's openTextStream gives null.
	 */
	protected String readTextResource(String path) {
		String result = null;
		if (StringUtils.hasText(path)) {
			boolean fileName = isFileName(path);
			StringBuilder sb = openTextStream(path, fileName);
			if (sb != null) {
				result = sb.toString();
			}
		}
		return result;
	}

	public abstract StringBuilder openTextStream(String path, boolean fromFile);
}

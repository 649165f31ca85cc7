package app.settings2;

import java.io.IOException;

import android.content.res.AssetManager;

/**
 * The app's CompressedTextReader: reads a file as it is, or a gzip-compressed asset through
 * decompressStream.
 */
public class AssetTextReader extends CompressedTextReader {
	private final AssetManager assets;

	public AssetTextReader(AssetManager assets) {
		this.assets = assets;
	}

	/**
	 * Null when the asset or file cannot be read.
	 */
	@Override
	public StringBuilder openTextStream(String path, boolean fromFile) {
		// A file path is read as plain text; only an asset goes through decompressStream.
		if (fromFile) {
			return readFileText(path);
		}
		try {
			String text = decompressStream(assets.open(path));
			// A null from decompressStream stays null rather than becoming an empty builder.
			return text != null ? new StringBuilder(text) : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}

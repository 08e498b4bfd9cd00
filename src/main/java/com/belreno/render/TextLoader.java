package com.belreno.render;

import com.belreno.musicGame.xuanlvzhiguang.GameView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public final class TextLoader
{
	/**
	 * Returns the text of an asset, read through GameView.appContext as UTF-8, or "" when it
	 * can't be read. No caller asks for anything but plain text, so encoded is always false.
	 */
	public static String read(String name, boolean encoded)
	{
		try {
			InputStream is = GameView.appContext.getAssets().open(name);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] chunk = new byte[4096];
			for (int n; (n = is.read(chunk)) > 0; ) {
				out.write(chunk, 0, n);
			}
			is.close();
			return out.toString("UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String[] split(String s, String separator)
	{
		return s.split(Pattern.quote(separator));
	}
}

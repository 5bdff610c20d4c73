/*
 * Stores string preferences under SHA-256-hashed names with AES/CBC-encrypted values. The
 * constructor loads or creates the key first; getString hashes the name, Base64-decodes the value
 * and decrypts it, while edit hands out an Editor whose putString encrypts with a fresh IV and
 * whose commit writes. Reader and writer share the key, mode and IV-first layout, so stored values
 * can be read back only while the key file is unchanged.
 */
package dallavia.android.irctc2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's private SharedPreferences, stored encrypted: each key is kept as its SHA-256 digest and
 * each value as AES ciphertext behind a random IV, so neither stands in the file as plain text. The
 * AES key is made once per install and kept in a private file of its own.
 */
public class SecurePreferences
{
	private static final String PREF_FILE = "secure_prefs";
	private static final String KEY_FILE = "secure_prefs_key";
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	private final SharedPreferences prefs;
	private final SecretKeySpec secret;

	public SecurePreferences(Context context)
	{
		prefs = context.getSharedPreferences(PREF_FILE, Context.MODE_PRIVATE);
		SharedPreferences keyPrefs = context.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
		String stored = keyPrefs.getString("aes", null);
		if (stored == null)
		{
			// 16 bytes give an AES-128 key.
			byte[] fresh = new byte[16];
			new SecureRandom().nextBytes(fresh);
			stored = Base64.encodeToString(fresh, Base64.NO_WRAP);
			// commit writes at once, so the key is stored before any value is encrypted with it.
			keyPrefs.edit().putString("aes", stored).commit();
		}
		secret = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
	}

	public String getString(String key, String defValue)
	{
		String stored = prefs.getString(hashKey(key), null);
		if (stored == null)
		{
			return defValue;
		}
		try
		{
			byte[] data = Base64.decode(stored, Base64.NO_WRAP);
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// The first 16 bytes are the IV and the rest is ciphertext; "ravi1" is 5 bytes, pads
			// to one block and so is stored as 32 bytes.
			cipher.init(Cipher.DECRYPT_MODE, secret, new IvParameterSpec(data, 0, IV_LENGTH));
			return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
		}
		catch (GeneralSecurityException e)
		{
			// Wrapping keeps callers free of checked exceptions.
			throw new IllegalStateException(e);
		}
	}

	public Editor edit()
	{
		return new Editor(prefs.edit());
	}

	private static String hashKey(String key)
	{
		try
		{
			// Any name hashes to 32 bytes, which is 44 URL-safe Base64 characters, and always to
			// the same ones, so get and put meet on one stored name.
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(digest, Base64.NO_WRAP | Base64.URL_SAFE);
		}
		catch (GeneralSecurityException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** Collects encrypted values; nothing is saved before commit. */
	public class Editor
	{
		private final SharedPreferences.Editor editor;

		Editor(SharedPreferences.Editor editor)
		{
			this.editor = editor;
		}

		public Editor putString(String key, String value)
		{
			try
			{
				// A fresh IV on each call makes the same value encrypt differently each time.
				byte[] iv = new byte[IV_LENGTH];
				new SecureRandom().nextBytes(iv);
				Cipher cipher = Cipher.getInstance(TRANSFORMATION);
				cipher.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(iv));
				byte[] sealed = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
				byte[] data = new byte[IV_LENGTH + sealed.length];
				System.arraycopy(iv, 0, data, 0, IV_LENGTH);
				System.arraycopy(sealed, 0, data, IV_LENGTH, sealed.length);
				editor.putString(hashKey(key), Base64.encodeToString(data, Base64.NO_WRAP));
				return this;
			}
			catch (GeneralSecurityException e)
			{
				throw new IllegalStateException(e);
			}
		}

		public boolean commit()
		{
			return editor.commit();
		}
	}
}

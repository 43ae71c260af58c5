/*
 * A key-value store kept as one JSON file per namespace and mode under the app's files directory.
 * SharePrefrenceHelper is a facade whose cache stays null until open is called, so each method
 * before then does nothing or returns its default. CacheStore holds every value in a HashMap
 * loaded once when it is built. Each write turns the whole map into JSON and posts it, with the
 * file path, to a shared background handler that overwrites the file. put and get also store any
 * serializable object as a Base64 string of its Java serialization.
 */
package com.mob.tools.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.mob.commons.codec.StringDecoder;
import com.mob.commons.StreamUtils;
import com.mob.commons.Constants;
import com.mob.tools.MobHandlerThread;
import com.mob.tools.MobLog;
import com.mob.tools.proguard.PublicMemberKeeper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.util.HashMap;

public class SharePrefrenceHelper implements PublicMemberKeeper {

	/**
	 * Volatile so a store opened on one thread is seen by the others; every accessor checks it for
	 * null.
	 */
	private volatile CacheStore cache;
	private Context context;
	
	public SharePrefrenceHelper(Context context) {
		// Keeps the application context so no shorter-lived context is held. A null context leaves
		// the store with no file, so it lives in memory only.
		if(context != null)
			this.context = context.getApplicationContext();
	}
	
	public void open(String nameSpace) {
		open(nameSpace, 0);
	}

	/**
	 * Example: nameSpace "cfg" with mode 0 gives the file name "cfg_0". Calling open again
	 * replaces the current store with one loaded from the new file.
	 */
	public void open(String nameSpace, int mode) {
		StringBuilder fileName = new StringBuilder(nameSpace);
		fileName.append('_');
		fileName.append(mode);
		cache = new CacheStore(context, fileName.toString());
	}
	
	/**
	 * A null value is ignored here, while putObj removes the key for null. A value that cannot be
	 * serialized throws; the exception is logged and nothing is stored.
	 */
	public void put(String key, Object val) {
		if (val == null) {
			return;
		}
		
		ObjectOutputStream oos = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(val);
			oos.flush();
			String content = Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP);
			putString(key, content);
		} catch (Throwable e) {
			MobLog.getInstance().w(e);
		} finally {
			StreamUtils.close(oos);
		}
	}
	
	
	/**
	 * Stores the object itself in the map, not a serialized string; null removes the key.
	 */
	public void putObj(String key, Object val) {
		if (val == null) {
			if (cache != null) {
				cache.remove(key);
			}
		} else {
			if (cache != null) {
				CacheStore.putValue(cache, key, val);
			}
		}
	}
	
	public void putInt(String key, Integer val) {
		if (cache != null) {
			cache.putInt(key, val);
		}
	}
	
	public void putLong(String key, Long val) {
		if (cache != null) {
			cache.putLong(key, val);
		}
	}
	
	public void putBoolean(String key, Boolean val) {
		if (cache != null) {
			cache.putBoolean(key, val);
		}
	}
	
	public void putString(String key, String val) {
		if (cache != null) {
			cache.putString(key, val);
		}
	}
	
	public void putAll(HashMap<String, Object> map) {
		if (cache != null) {
			cache.putAll(map);
		}
	}
	
	/**
	 * Reverses put. A missing or empty string, or any decoding or class-loading failure, gives
	 * null.
	 */
	public Object get(String key) {
		try {
			String str = getString(key);
			if (TextUtils.isEmpty(str)) {
				return null;
			}
			byte[] data = Base64.decode(str, Base64.NO_WRAP);
			ObjectInputStream ois = null;
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				ois = new ObjectInputStream(bais);
				Object obj = ois.readObject();
				ois.close();
				return obj;
			} finally {
				StreamUtils.close(ois);
			}
		} catch(Throwable t) {
			MobLog.getInstance().w(t);
		}
		return null;
	}
	
	public int getInt(String key, int defVal) {
		if (cache != null) {
			return cache.getInt(key, defVal);
		}
		return defVal;
	}
	
	public int getInt(String key) {
		if (cache != null) {
			return cache.getInt(key, 0);
		}
		return 0;
	}
	
	public long getLong(String key, long defVal) {
		if (cache != null) {
			return cache.getLong(key, defVal);
		}
		return defVal;
	}
	
	public long getLong(String key) {
		return getLong(key, 0);
	}
	
	public boolean getBoolean(String key, boolean defVal) {
		if (cache != null) {
			return cache.getBoolean(key, defVal);
		}
		return defVal;	
	}

	public boolean getBoolean(String key) {
		if (cache != null) {
			return cache.getBoolean(key, false);
		}
		return false;	
	}

	/**
	 * Once a store is open, defValue is ignored and a missing key returns null.
	 */
	public Object getObj(String key, Object defValue) {
		if (cache != null) {
			return CacheStore.readValue(cache, key);
		}
		return defValue;
	}
	
	public String getString(String key, String defVal) {
		if (cache != null) {
			return cache.getString(key, defVal);
		}
		return defVal;
	}
	
	/**
	 * Without a default, a missing key reads as the empty string.
	 */
	public String getString(String key) {
		if (cache != null) {
			return cache.getString(key, "");
		}
		return "";
	}
	
	public HashMap<String, Object> getAll() {
		if (cache != null) {
			return cache.getAll();
		} else {
			return new HashMap<String, Object>();
		}
	}
	
	public void clear() {
		if (cache != null) {
			cache.clear();
		}
	}
	
	/** 移除 */
	public void remove(String key) {
		if (cache != null) {
			cache.remove(key);
		}
	}

	/**
	 * 以JSON文件保存的键值缓存，写文件在后台线程中进行
	 */
	public static final class CacheStore {

		/**
		 * One handler shared by all stores processes write messages in order, so for any file the
		 * last snapshot posted is the one left on disk.
		 */
		private static Handler handler = MobHandlerThread.newHandler(!TextUtils.isEmpty("M-") ? Constants.NAME_PREFIX + StringDecoder.decode("002Efihh") : null, new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// FileOutputStream opened without append truncates the file, so each message
				// replaces the whole file with one full snapshot.
				OutputStreamWriter writer = null;
				try {
					Bundle bundle = msg.getData();
					String cache = bundle.getString(StringDecoder.decode("004[igghfdel"));
					String path = bundle.getString(StringDecoder.decode("0043gieffe%j"));
					FileOutputStream fos = new FileOutputStream(path);
					writer = new OutputStreamWriter(fos, "utf-8");
					writer.append(cache);
					writer.flush();
				} catch (Throwable t) {
					MobLog.getInstance().w(t);
				} finally {
					StreamUtils.close(writer);
				}
				return false;
			}
		});
		private File file;
		/**
		 * Guarded by synchronizing on the map itself; getAll, lookup and every write take this
		 * lock.
		 */
		private HashMap<String, Object> data = new HashMap<String, Object>();

		/**
		 * Creates the directory and an empty file if needed. With a null context, file stays null,
		 * nothing is loaded, and writes are never posted.
		 */
		public CacheStore(Context context, String path) {
			try {
				if (context != null) {
					File fileDir = new File(context.getFilesDir(), StringDecoder.decode("003Fhifdgd"));
					file = new File(fileDir, path);
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					if (!file.exists()) {
						file.createNewFile();
					}
				} 
				loadFromFile();
			} catch (Throwable t) {
				MobLog.getInstance().d(t);
			}
		}

		public static Object readValue(CacheStore store, String key) {
			return store.lookup(key);
		}

		private Object lookup(String key) {
			synchronized (data) {
				return data.get(key);
			}
		}

		/**
		 * Rejoins the lines with newlines and parses the text as JSON into the map. If reading or
		 * parsing throws, the map keeps its empty initial contents.
		 */
		private void loadFromFile() {
			synchronized (data) {
				if (file == null || !file.exists()) {
					return;
				}

				BufferedReader br = null;
				try {
					FileInputStream fis = new FileInputStream(file);
					InputStreamReader reader = new InputStreamReader(fis, "utf-8");
					br = new BufferedReader(reader);
					StringBuilder sb = new StringBuilder();
					String line = br.readLine();
					while (line != null) {
						if (sb.length() > 0) {
							sb.append("\n");
						}
						sb.append(line);

						line = br.readLine();
					}

					data = HashonHelper.fromJson(sb.toString());
				} catch (Throwable t) {
					MobLog.getInstance().w(t);
				} finally {
					StreamUtils.close(br);
				}
			}
		}

		public static void putValue(CacheStore store, String key, Object value) {
			store.storeValue(key, value);
		}

		/**
		 * The snapshot is built inside the lock, so it matches the map right after this put. Three
		 * puts post three messages, each carrying the full map.
		 */
		private void storeValue(String key, Object value) {
			synchronized (data) {
				data.put(key, value);
				if (handler != null && file != null) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString(StringDecoder.decode("004Jigghfdel"), HashonHelper.fromHashMap(data));
					bundle.putString(StringDecoder.decode("004'gieffeUj"), file.getAbsolutePath());
					msg.setData(bundle);
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
		}

		/**
		 * Casts to Number so any numeric type under the key can be read; a non-numeric value
		 * throws ClassCastException.
		 */
		public int getInt(String key, int defVal) {
			Object t = lookup(key);
			if (t != null) {
				return ((Number) t).intValue();
			}
			return defVal;
		}

		public void putInt(String key, int val) {
			storeValue(key, val);
		}

		public long getLong(String key, long defVal) {
			Object t = lookup(key);
			if (t != null) {
				return ((Number) t).longValue();
			}
			return defVal;
		}

		public void putLong(String key, long val) {
			storeValue(key, val);
		}

		public void putByte(String key, byte val) {
			storeValue(key, val);
		}

		/**
		 * Booleans are stored as byte 1 or 0. Any other number, such as 2, reads as false.
		 */
		public boolean getBoolean(String key, boolean defVal) {
			Object t = lookup(key);
			if (t != null) {
				byte val = ((Number) t).byteValue();
				return val == 1;
			}
			return defVal;
		}

		public void putBoolean(String key, boolean val) {
			byte value = val ? (byte) 1 : 0;
			storeValue(key, value);
		}

		/**
		 * A value that is not a String throws ClassCastException.
		 */
		public String getString(String key, String defVal) {
			Object t = lookup(key);
			if (t != null) {
				return (String) t;
			}
			return defVal;
		}

		public void putString(String key, String val) {
			storeValue(key, val);
		}

		/**
		 * Posts a snapshot of the now-empty map, so the file is emptied as well.
		 */
		public void clear() {
			synchronized (data) {
				data.clear();
				if (handler != null && file != null) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString(StringDecoder.decode("004Qigghfdel"), HashonHelper.fromHashMap(data));
					bundle.putString(StringDecoder.decode("0048gieffeWj"), file.getAbsolutePath());
					msg.setData(bundle);
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
		}

		/**
		 * Returns a copy, so changes made by the caller do not reach the store.
		 */
		public HashMap<String, Object> getAll() {
			HashMap<String, Object> m = new HashMap<String, Object>();
			synchronized (data) {
				m.putAll(data);
			}
			return m;
		}

		/**
		 * The key stays mapped to null. Getters then return their defaults, but getAll still
		 * lists the key.
		 */
		public void remove(String key) {
			storeValue(key, null);
		}
		
		/**
		 * Posts one snapshot for the whole batch instead of one per key.
		 */
		public void putAll(HashMap<String, Object> map) {
			synchronized (data) {
				data.putAll(map);
				if (handler != null && file != null) {
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString(StringDecoder.decode("004Gigghfdel"), HashonHelper.fromHashMap(data));
					bundle.putString(StringDecoder.decode("004)gieffe@j"), file.getAbsolutePath());
					msg.setData(bundle);
					msg.what = 1;
					handler.sendMessage(msg);
				}
			}
		}
	}
}

/*
 * Resolves the app's cache folders and reads and writes small files for it. Each folder getter
 * goes through getCachePath, which picks the app's external files dir when external storage is
 * mounted and the internal cache dir otherwise, then creates the folder before returning its path.
 * Private data files are saved and loaded by name through the application context, as raw bytes,
 * JSON text or Java serialization. Fixed info is a key/value string kept both in a file under the
 * public "Android" folder and through DataStoreUtils, and a non-empty read is saved back to both.
 * The rest are helpers for sizes, URLs, MIME types and stream copying.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;

/**
 * 缓存文件辅助类.
 *
 */
public class FileUtil {
	private static final String TAG = "FileUtil";
	private static final String PATH_IMAGE = "image";
	private static final String PATH_SAVE = "save";
	private static final String PATH_PDF = "pdf";
	private static final String PATH_THUMB = "thumb";
	private static final String PATH_DOWNLOAD = "download";
		
	private static final String PATH_LOG = "log";
	
	public static final String ANDROID_APP_SUFFIX = ".apk";
	public static final String ANDROID_TEMPAPP_SUFFIX = ".tmp";

	/**
	 * Computed once at class load and shared by saveFixedInfo and getFixedInfo as the folder
	 * holding one file per key.
	 */
	private static String FIXED_PATH = Environment.getExternalStoragePublicDirectory("Android").getAbsolutePath(); 
	public static String PATH_EXTERNAL_FILE_DIR = null;
	static {
		File dir = BaseApplication.curContext.getExternalFilesDir("");
		if (dir != null) {
			PATH_EXTERNAL_FILE_DIR = dir.getAbsolutePath();
		} else {
			PATH_EXTERNAL_FILE_DIR = "";
		}
	}

	public static String getImageCachePath() {
		return getCachePath(PATH_IMAGE);
	}
	
	public static String getImageSavePath() {
		return getCachePath(PATH_SAVE);
	}
	
	public static String getImageThumbPath() {
		return getCachePath(PATH_THUMB);
	}
	
	public static String getDownloadCatchPath() {
		return getCachePath(PATH_DOWNLOAD);
	}
	
	public static String getPDFPath() {
		return getCachePath(PATH_PDF);
	}
	
	public static String getLogPath() {
		return getCachePath(PATH_LOG);
	}
	
	/**
	 * Creates a nested folder under the log folder on every call. For example, tag "net" gives
	 * <log>/net.
	 */
	public static String getLogPathSub(String tag) {
		String path = getLogPath();
		path += File.separator + tag;
		createDirPath(path);
		return path;
	}
	
	/**
	 * Only the image folder is created here, not the named file.
	 */
	public static String getImageCacheFilePath(String name) {
		String path = getImageCachePath();
		return path + File.separator + name;
	}
	
	public static String getDownloadCacheFileName(String name) {
		String path = getDownloadCatchPath();
		return path + File.separator + name;
	}
	
	/**
	 * For example, appcode "abc" gives <download>/abc.apk.
	 */
	public static String getAPKFilePath(String appcode){
		return getDownloadCatchPath() + File.separator + appcode + ANDROID_APP_SUFFIX;
	}

	/**
	 * Storage state is checked on every call, so a change in mount state moves later paths between
	 * external and internal storage.
	 */
	private static String getCachePath(String subDir) {
		String cachePath;
		if (isCanUseSdCard()) {
			cachePath = PATH_EXTERNAL_FILE_DIR + File.separator + subDir;
		} else {
			cachePath = BaseApplication.curContext.getCacheDir().getPath() + File.separator + subDir;
		}
		
		createDirPath(cachePath);
		
		return cachePath;
	}
	
	/**
	 * A plain file sitting at the path is deleted and replaced by a folder. The results of mkdirs
	 * and delete are ignored, so a failure only shows up later, when something is written into the
	 * folder.
	 */
	private static void createDirPath(String dirPath) {
		File f = new File(dirPath);
		if (!f.exists()) {
			f.mkdirs();
		} else if (f.isFile()) {
			f.delete();
			f.mkdirs();
		}
	}

	public static String getFileNameByUrl(String url) {
		return getFileNameByUrl(getImageCachePath(), url);
	}
	
	public static String getThumbFileNameByUrl(String url) {
		return getFileNameByUrl(getImageThumbPath(), url);
	}
	
	/**
	 * The file name is the MD5 text of the URL, so equal URLs map to the same cache file. A null
	 * or empty URL yields the folder path followed by a bare separator.
	 */
	public static String getFileNameByUrl(String path, String url) {
		String name = "";
		if (null != url && 0 != url.length()) {
			name = MD5.toMD5String(url);
		}

		return path + File.separator + name;
	}

	/**
	 * 保存流到data去.
	 * 
	 * @param is
	 *            流
	 * @param name
	 *            文件名称
	 * @return 成功
	 */
	public static boolean saveToData(InputStream is, String name) {
		// Copies the stream in 1 KB chunks into a private file in the app's internal files dir,
		// replacing any earlier content. The result is true only if the copy reaches end of
		// stream. Errors are swallowed, and the input stream is left open for the caller.
		FileOutputStream fos = null;
		boolean retVal = false;
		try {
			fos = BaseApplication.curContext.openFileOutput(name,
					Context.MODE_PRIVATE);

			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
			retVal = true;
		} catch (Exception e) {

		} finally {
			try {
				fos.close();
			} catch (Exception e2) {
			}
		}

		return retVal;
	}

	/**
	 * 保存对象到data去.
	 * 
	 * @param object
	 *            对象
	 * @param name
	 *            文件名称
	 */
	public static void saveObjToData(Object object, String name) {
		FileOutputStream fos = null;
		try {
			fos = BaseApplication.curContext.openFileOutput(name,
					Context.MODE_PRIVATE);
			// The JSON is encoded with the platform default charset; getObjectFromData decodes
			// with ByteArrayOutputStream.toString(), which uses the same default.
			fos.write(JSONUtil.obj2Json(object).getBytes());

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * 保存对象到data去.
	 * 
	 * @param object
	 *            对象
	 * @param name
	 *            文件名称
	 */
	public static void saveSerializableToData(Serializable object,
			String name) {
		ObjectOutputStream oos = null;
		try {
			// Serialization counterpart of getSerializableFromData; the named file is overwritten
			// each time.
			oos = new ObjectOutputStream(BaseApplication.curContext
					.openFileOutput(name, Context.MODE_PRIVATE));
			oos.writeObject(object);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (oos != null)
					oos.close();
			} catch (Exception e2) {
			}
		}
	}

	/**
	 * 从data取序列对象.
	 * 
	 * @param name
	 *            文件名称
	 * @return 对象
	 */
	public static Object getSerializableFromData(String name) {
		// Returns null when the file is missing, unreadable or holds a class that cannot be
		// loaded, since every exception is swallowed.
		Object obj = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = BaseApplication.curContext.openFileInput(name);
			ois = new ObjectInputStream(fis);
			obj = ois.readObject();
		} catch (Exception e) {
		} finally {
			try {
				// Closing the ObjectInputStream also closes the file stream under it, so the file
				// stream is closed directly only when the wrapper could not be built.
				if (ois != null)
					ois.close();
				else if (fis != null)
					fis.close();
			} catch (Exception e2) {
			}
		}

		return obj;
	}
	
	/**
	 * 从data取序列对象.
	 * 
	 * @param name
	 *            文件名称
	 * @return 对象
	 */
	public static <T> T getObjectFromData(String name,JSONType<T> t) {
		T obj = null;
		FileInputStream fis = null;
		ByteArrayOutputStream outputStream = null;
		try {
			// Reads the whole file in 8 KB chunks before parsing, so the parser always sees
			// complete JSON. Any read or parse failure returns null.
			fis = BaseApplication.curContext.openFileInput(name);
			outputStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len = 0;
			while ((len = fis.read(buffer)) != -1) {
				outputStream.write(buffer, 0, len);
			}
			obj = JSONUtil.json2Obj(outputStream.toString(), t);
		} catch (Exception e) {
		}finally{
			try {
				if (fis!=null) fis.close();
			} catch (Exception e2) {
			}finally{
				try {
					if (outputStream != null) outputStream.close();
				} catch (Exception e2) {
				}
			}
		}

		return obj;
	}

	/**
	 * 取流.
	 * 
	 * @param name
	 *            文件名称
	 * @return 流
	 */
	public static FileInputStream getFromData(String name) {
		// The caller must close the returned stream; null means the file could not be opened.
		FileInputStream is = null;
		try {
			is = BaseApplication.curContext.openFileInput(name);
		} catch (IOException e) {
		}

		return is;
	}

	/**
	 * 是否可用SDCard.
	 * 
	 * @return true:可用
	 */
	public static boolean isCanUseSdCard() {
		// Only MEDIA_MOUNTED counts as usable, so a read-only mount sends getCachePath to internal
		// storage.
		boolean ret = false;
		try {
			ret = Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	/**
	 * 获取当前SD库剩余容量.
	 * @return 剩余容量B
	 */
	public static double getSDAvailaleSize() {
		// Measures free space on the filesystem holding the app's external files dir.
		StatFs stat = new StatFs(PATH_EXTERNAL_FILE_DIR);
		long blockSize, availableBlocks;
		// The long getters only exist from API 18; older devices use the int ones. For example,
		// 4096-byte blocks × 1,000,000 free blocks gives 4,096,000,000 bytes.
		if (Build.VERSION.SDK_INT<18) {
			blockSize = stat.getBlockSize();
			availableBlocks = stat.getAvailableBlocks();			
		}else{
			blockSize = stat.getBlockSizeLong();
			availableBlocks = stat.getAvailableBlocksLong();
		}
		return blockSize * availableBlocks;
	}
	
	// 保存一些固定资料
	public static void saveFixedInfo(final String key, final String value) {
		// Returns at once; the work runs on a new thread. The value replaces the content of
		// FIXED_PATH/key, and it is also stored through DataStoreUtils even when the file write
		// fails, because file errors are swallowed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = new File(FIXED_PATH);
				if (!file.exists()) {
					file.mkdirs();
				} else if (file.isFile()) {
					file.delete();
					file.mkdirs();
				}

				FileOutputStream fos = null;
				try {
					String fullName = FIXED_PATH + File.separator + key;
					fos = new FileOutputStream(new File(fullName));
					fos.write(value.getBytes());
				} catch (Exception e2) {
				} finally {
					try {
						if (fos != null)
							fos.close();
					} catch (Exception e2) {

					}
				}

				DataStoreUtils.saveLocalInfo(key, value);
			}
		}).start();

	}

	// 获得一些固定资料
	public synchronized static String getFixedInfo(final String key) {
		// Only the first line of the key's file is used, trimmed. An empty file makes readLine
		// return null; the resulting exception is caught, so the code falls back to DataStoreUtils
		// as it does for a missing file. A value found in either place is re-saved asynchronously
		// to both stores, so each store refills the other. An empty result returns null.
		String data = "";
		BufferedReader reader = null;
		try {
			String fullName = FIXED_PATH + File.separator + key;

			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(fullName)));

			data = reader.readLine().trim();
		} catch (Exception e) {
		} finally {
			try {
				if (reader != null)
					reader.close();
			} catch (Exception e2) {
			}
		}

		if (TextUtils.isEmpty(data)) {
			data = DataStoreUtils.readLocalInfo(key).trim();
		}

		if (!TextUtils.isEmpty(data)) {
			saveFixedInfo(key, data);
		}else{
			data = null;
		}

		return data;
	}

	/**
	 * Uses 1024-based steps and always shows two decimals. For example, 500 gives "500.00B", 1536
	 * gives "1.50K" and 3145728 gives "3.00M". Zero or negative sizes give "".
	 */
	public static String formatFileSize(long size) {

		if (size <= 0) {
			return "";
		}

		DecimalFormat df = new DecimalFormat("#.00");
		String fileSizeString = "";
		if (size < 1024) {
			fileSizeString = df.format((double) size) + "B";
		} else if (size < 1048576) {
			fileSizeString = df.format((double) size / 1024) + "K";
		} else if (size < 1073741824) {
			fileSizeString = df.format((double) size / 1048576) + "M";
		} else {
			fileSizeString = df.format((double) size / 1073741824) + "G";
		}
		return fileSizeString;
	}

	/**
	 * The asset stream is closed here right after parsing, so the parser must not keep it. Any
	 * failure, including a ParseBeanException, is printed and yields null.
	 */
	public static <T> T loadAssetsFile(String assetName,
			InputStreamParser<T> parser) {
		InputStream is = null;
		try {
			is = BaseApplication.curContext.getAssets().open(assetName);
			return parser.parser(is);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e2) {
				}
			}
		}
		return null;
	}

	/**
	 * Copies the source file into target in 4 KB chunks, truncating target first. The result is
	 * true only after a full copy and flush; errors are logged through LogUtil and give false.
	 */
	public static boolean copyFile(String val, String target) {
		boolean isSua = false;
		FileInputStream fileInputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			fileInputStream = new FileInputStream(val);
			fileOutputStream = new FileOutputStream(target);
			byte[] bs = new byte[4096]; 
			int len = 0;
			while ((len = fileInputStream.read(bs)) != -1) {
				fileOutputStream.write(bs, 0, len);
			}
			fileOutputStream.flush();
			isSua = true;
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (Exception e2) {
				}
			}
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (Exception e2) {
				}
			}
		}
		return isSua;
	}
	/**
	 * Any existing file at path is deleted before writing; the parent folder is not created.
	 * Returns path on success and null on any Throwable. The input stream is closed in both cases.
	 */
	public static String saveFile(InputStream inputStream, String path) {
		if (inputStream == null) return null;
		
		OutputStream outputStream = null;
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		try {
			outputStream = new FileOutputStream(path);
			byte[] bytes = new byte[4096];
			int len = 0;
			while ((len = inputStream.read(bytes)) != -1) {
				outputStream.write(bytes, 0, len);
			}
			outputStream.flush();
		} catch (Throwable e) {
			LogUtil.e(TAG, e);
			return null;
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
				}
			}
			
			try {
				inputStream.close();
			} catch (Exception e2) {
			}
		}		
		return path;
	}
	
	/**
	 * Wraps the bytes in a stream so the stream overload does the writing.
	 */
	public static String saveFile(byte[] data, String path){
		if (data == null) return null;
		return saveFile(new ByteArrayInputStream(data), path);
	}

	public static String getInnerSDCardPath() { 
	    return Environment.getExternalStorageDirectory().getPath(); 
	} 

	
	/** 
	 * 返回外置SD卡的完整路径 
	 */ 
	public static ArrayList<String> getExtSDCardPath() 
	{ 
	    // Lists the writable siblings of the primary external storage folder, excluding that
	    // folder itself. For example, with /storage/emulated/0 the siblings of it under
	    // /storage/emulated are checked. An unreadable parent makes listFiles return null, which
	    // gives an empty list.
	    ArrayList<String> lResult = new ArrayList<String>(); 
	    File sdcardFile =  Environment.getExternalStorageDirectory(); 
	    File parentFile = sdcardFile.getParentFile(); 
	    File[] filesList = parentFile.listFiles(); 
	    if (filesList != null) {
	    	for (File file : filesList) 
		    { 
		        if(file.compareTo(sdcardFile) != 0) 
		        { 
		            if(file.canWrite()) 
		            { 
		                lResult.add(file.toString()); 
		            } 
		        } 
		    } 
	    }
	    
	    return lResult; 
	}
	
	public static ArrayList<String> getAllSDCardPath() 
	{ 
	    // Always holds exactly one entry, the primary external storage root.
	    ArrayList<String> lResult = new ArrayList<String>(); 
	    File sdcardFile =  Environment.getExternalStorageDirectory(); 
   	    lResult.add(sdcardFile.getAbsolutePath());
	    
	    return lResult; 
	}
	
	public static boolean isFileExist(String fname) {
		File file = new File(fname); 
		return file.exists(); 
	}

	public static String getFileNameFromUrl(String url) {
		if (TextUtils.isEmpty(url)) { 
			return ""; 
		} 
		int lastSlash = url.lastIndexOf("/"); 
		if (-1 != lastSlash && lastSlash != url.length() - 1) { 
			url = url.substring(lastSlash + 1); 
		} 
		
		return url;
	}
	
	public static String getExtFromUrl(String url) {
		return MimeTypeMap.getFileExtensionFromUrl(url);
	}
	
	//获取文件mimeType
	public static String getMimeType(String url) { 
	    String type = null; 
	    if (TextUtils.isEmpty(url)) { 
	        return type; 
	    } 
	    // The extension is lowercased before lookup. Gzip, bzip and the listed source-code
	    // extensions are mapped by hand when the system table has no entry. Because matches()
	    // needs the whole string, "cpp" matches but "cppx" does not, and it falls through to null.
	    String extension = MimeTypeMap.getFileExtensionFromUrl(url); 
	    extension = extension.toLowerCase(); 
	    type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension); 
	    if (TextUtils.isEmpty(type)) { 
	        // 系统未识别的扩展名，自己判断 
	        if (extension.equals("gz")) { 
	            return "application/x-gzip"; 
	        } 
	        if (extension.equals("bz")) { 
	            return "application/x-bzip"; 
	        } 
	        if (extension.equals("bz2")) { 
	            return "application/x-bzip2"; 
	        } 
	        if (extension.matches("java|php|c|cpp|xml|py|log")) { 
	            return "text/plain"; 
	        } 
	    } 
	    return type; 
	} 
	
	public static boolean isPdfFile(File file){
		// True only when FileType.getFileType returns exactly "pdf".
		return "pdf".equals(FileType.getFileType(file));
	}

	/**
	 * Reads to end of stream in 1 KB chunks and closes the stream, which the caller must not use
	 * afterwards. Read errors propagate to the caller.
	 */
	public static byte[] streamToBytes(InputStream is) throws Throwable {
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		while (true) {
			int len = is.read(buffer);
			if (len != -1) {
				bos.write(buffer, 0, len);
			} else {
				break;
			}
		}
		try{
			is.close();
		}catch (IOException e) {
			e.printStackTrace();
		}
		byte[] img = bos.toByteArray();
		return img;
	}


}

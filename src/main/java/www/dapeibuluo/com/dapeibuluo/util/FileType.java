/*
 * Guesses a file's type from its leading bytes rather than its extension. The static block at the
 * end turns each hex signature in FILE_TYPE_S_MAP into a byte array keyed in FILE_TYPE_MAP.
 * getFileType reads up to 20 bytes of a file and returns the type of the signature those bytes
 * start with, or UNKNOW when none match or the file cannot be read. No two types share a signature
 * prefix, so the HashMap's iteration order does not change the result.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件类型判断类
 */
public class FileType {

    public static final String TYPE_BMP = "bmp";
    public static final String TYPE_GIF = "gif";
    public static final String TYPE_PNG = "png";
    public static final String TYPE_JPEG = "jpg";
    public static final String TYPE_TIF = "tif";
    public static final String TYPE_PDF = "pdf";
    public static final String UNKNOW = "unknow";

    private static final HashMap<String, String> FILE_TYPE_S_MAP = new HashMap<String, String>();

    private FileType() {
    }

    /**
     * 填充文件头（十六进制）与文件类型的对应表
     */
    private static void getAllFileType() {
        // Keys use two hex characters per byte; the longest is ten bytes, within the 20 bytes
        // getFileType reads.
        FILE_TYPE_S_MAP.put("FFD8FFE000104A464946", TYPE_JPEG); // JPEG,JFIF
        FILE_TYPE_S_MAP.put("89504E47", TYPE_PNG); // PNG
        FILE_TYPE_S_MAP.put("47494638", TYPE_GIF); // GIF
        FILE_TYPE_S_MAP.put("49492A00", TYPE_TIF); // TIFF,tif
        FILE_TYPE_S_MAP.put("424D6EFD0D", TYPE_BMP); // Windows Bitmap
        FILE_TYPE_S_MAP.put("424D6E5237", TYPE_BMP); // Windows Bitmap
        FILE_TYPE_S_MAP.put("424D5E056E", TYPE_BMP); // Windows Bitmap
        FILE_TYPE_S_MAP.put("424DE66049", TYPE_BMP); // Windows Bitmap
        FILE_TYPE_S_MAP.put("255044462D", TYPE_PDF); // PDF

    }

    /**
     * 将二进制转换成十六进制的形式
     *
     * @param src
     * @return 小写十六进制字符串，src 为空时返回 null
     */
    public static String bytes2HexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking stops sign extension: byte -1 becomes 255 and prints "ff", while 10 prints
            // "a" and gets the leading zero below, giving "0a".
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 将十六进制字符串转换成字节数组
     *
     * @param hex
     * @return
     */
    private static byte[] hexString2Byte(String hex) {
        int len = hex.length();
        if (TextUtils.isEmpty(hex) || len < 2) {
            return new byte[0];
        }
        if (len % 2 != 0) { // 长度不是偶数
            // The trailing odd character is dropped, so "ABC" yields one byte built from "AB".
            hex = hex.substring(0, len - 1);
        }
        int hexLen = hex.length();
        String sub = null;
        byte[] bytes = new byte[hexLen / 2];
        for (int i = 0; i < hex.length(); i += 2) {
            sub = hex.substring(i, i + 2);
            // parseInt gives 0 to 255 per pair and the cast wraps values above 127, e.g. "FF"
            // gives 255 and then byte -1; a non-hex pair throws NumberFormatException.
            bytes[i / 2] = (byte) Integer.parseInt(sub, 16);
        }
        return bytes;
    }

    public static String getFileType(String filePath) {
        return getFileType(new File(filePath));
    }

    public static String getFileType(File file) {
        FileInputStream in = null;
        String fileType = "unknow";
        try {
            in = new FileInputStream(file);
            byte[] b = new byte[20];
            // len is the count actually read, or -1 for an empty file, and -1 is below every
            // signature length, so such a file stays UNKNOW.
            int len = in.read(b, 0, b.length);
            fileType = getFileType(b, len);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }
        return fileType;
    }

    /**
     * len must not exceed bytes.length; signatures longer than len are skipped, so unread trailing
     * bytes of the buffer are never compared.
     */
    public static String getFileType(byte[] bytes, int len) {
        String fileType = UNKNOW;
        for (Map.Entry<byte[], String> entry : FILE_TYPE_MAP.entrySet()) {
            byte[] fileHeaderBytes = entry.getKey();
            if (len < fileHeaderBytes.length) {
                continue;
            }
            if (isFix(bytes, fileHeaderBytes)) {
                fileType = entry.getValue();
                break;
            }
        }
        return fileType;
    }

    /**
     * Returns true when fileHeaderBytes starts with all of extBytes; getFileType passes the file's
     * bytes first and the signature second, and an empty extBytes matches anything.
     */
    private static boolean isFix(byte[] fileHeaderBytes, byte[] extBytes) {
        for (int i = 0; i < extBytes.length; i++) {
            if (extBytes[i] != fileHeaderBytes[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Prints the detected type for a fixed list of local paths; a path that doesn't exist prints
     * "unknow".
     */
    public static void main(String[] args) throws Exception {
        String type = null;
        type = getFileType("D:/Loading6.gif");
        System.out.println("Loading6 : " + type);
        type = getFileType("D:/aaa.pdf");
        System.out.println("aaa.pdf : " + type);
        type = getFileType("D:/1.png");
        System.out.println("1.png : " + type);
        type = getFileType("D:/22.jpg");
        System.out.println("22.jpg : " + type);
        type = getFileType("D:/aaa.xlsx");
        System.out.println("aaa.xlsx : " + type);
        type = getFileType("D:/aa.rar");
        System.out.println("aa.rar : " + type);
        type = getFileType("D:/aa.psd");
        System.out.println("aa.psd : " + type);
        type = getFileType("D:/aaa.accdb");
        System.out.println("aaa.accdb : " + type);
        type = getFileType("D:/aa1.bmp");
        System.out.println("aa1.bmp : " + type);
        type = getFileType("D:/aa22.bmp");
        System.out.println("aa22.bmp : " + type);
        type = getFileType("D:/aa33.bmp");
        System.out.println("aa33.bmp : " + type);
        type = getFileType("D:/aa.bmp");
        System.out.println("aa.bmp : " + type);
        type = getFileType("D:/aa.jpg");
        System.out.println("aa.jpg : " + type);
        type = getFileType("D:/aa.gif");
        System.out.println("aa.gif : " + type);
    }

    /**
     * byte[] keys hash by identity, so a lookup with a new array never finds an entry; the map is
     * only iterated.
     */
    public static final HashMap<byte[], String> FILE_TYPE_MAP = new HashMap<byte[], String>();

    static {
        getAllFileType();
        for (Map.Entry<String, String> entry : FILE_TYPE_S_MAP.entrySet()) {
            FILE_TYPE_MAP.put(hexString2Byte(entry.getKey()), entry.getValue());
        }
    }
}

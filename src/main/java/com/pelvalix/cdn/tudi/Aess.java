/*
 * Runs the same RC4-style key schedule and keystream as Aes, but with its own built-in key, and
 * offers the same byte, string and hex methods. Its permutation and the indices i and j persist
 * between calls, so encrypt and decrypt on one object draw from one continuing stream. A hex
 * string from encrypt(String) decodes back only through an instance that has consumed the same
 * number of keystream bytes beforehand.
 */
package com.pelvalix.cdn.tudi;

public class Aess {
    /**
     * Filled 0 to 255 and then shuffled by the key; later calls keep swapping it.
     */
    private final byte[] sBox;
    private int keyIndexI;
    private int keyIndexJ;
    //密钥
    byte[] keyBytes = "o0o0ooo0o0oo0o0o0o0ooo0o0o0o0o0oo0o0o".getBytes();
    public Aess(){
        sBox = new byte[256];
        for (int i = 0; i < 256; i++) {
            sBox[i] = (byte) i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            // Each step adds the current entry and the key byte at i mod keyLength, then wraps j
            // into 0 to 255.
            j += (sBox[i] & 0xFF) + (keyBytes[i % keyBytes.length] & 0xFF);
            j &= 0xFF;
            byte temp = sBox[i];
            sBox[i] = sBox[j];
            sBox[j] = temp;
        }
    }



    /**
     * 对数据进行加密解密
     * @param inputBuffer 待加密/解密密数据
     * @param inp 待加密/解密数据索引位
     * @param outputBuffer 输出缓冲区 ： 加密/解密后返回的数据
     * @param outp 输出缓冲区起始索引位
     * @param inputLen 待加密/解密密数据长度
     * @return 始终返回 0
     */
    public int encrypt(byte[] inputBuffer,int inp,
                       byte[] outputBuffer,int outp,
                       int inputLen) {
        int i= keyIndexI;
        int j = keyIndexJ;
        byte[] s = sBox;
        for(int k = 0; k < inputLen; k++){
            // Addition binds tighter than &, so this is (i+1) mod 256.
            i = i+1 & 0xFF;
            byte temp = s[i];
            j += (temp & 0xFF);
            j &= 0xFF;
            s[i] = s[j];
            s[j] = temp;
            //输出
            outputBuffer[outp + k] = (byte) (inputBuffer[inp + k]&0xFF ^ s[((s[i] & 0xFF) + (temp & 0xFF))&0xFF]);
        }
        // Stored so the next call resumes the keystream where this one stopped.
        keyIndexI = i;
        keyIndexJ = j;
        return 0;
    }
    public int decrypt(byte[] inputBuffer,int inp,
                       byte[] outputBuffer,int outp,
                       int inputLen) {
        return encrypt(inputBuffer,inp,outputBuffer,outp,inputLen);
    }

    public String encrypt(String str){
        byte[] bytes = str.getBytes();
        int inputLen = bytes.length;
        byte[] outputBuffer = new byte[inputLen];
        encrypt(bytes,0,outputBuffer,0,inputLen);
        return Aess.bytesToHex(outputBuffer);
    }

    public String decrypt(String ciphertextStr){
        // Returns null for null, empty or odd-length text, which then fails on bytes.length.
        byte[] bytes = Aess.hexToBytes(ciphertextStr);
        int inputLen = bytes.length;
        byte[] outputBuffer = new byte[inputLen];
        decrypt(bytes,0,outputBuffer,0,inputLen);
        return new String(outputBuffer);
    }


    //——————————————————————————————————字节 与16进制——————————————————————————————————————————————————————————————————————————
    /**
     * 字节数组 转 16进制字符串
     */
    public static String bytesToHex(byte[] bytes){
        String hexStr = "";
        for (int i = 0; i < bytes.length; i++) {
            String s = Integer.toHexString(bytes[i]&0xFF);
            // Single-digit values get a leading zero, so every byte becomes exactly two
            // characters.
            hexStr +=  s.length() == 1 ? "0" + s : s;
            hexStr = hexStr.toUpperCase();
        }
        return hexStr;
    }

    /**
     * 16进制字符 转一个字节
     */
    private static byte hexCharToNibble(char hexChar) {
        final String hexChars = "0123456789ABCDEF";
        return (byte) hexChars.indexOf(hexChar);
    }

    /**
     * 16进制字符串 转字节数组
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        if(hexString.length()%2 != 0) return null;
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        byte[] byteArray = new byte[length];
        char[] hexChars = hexString.toCharArray();
        for (int i = 0; i < length; i++) {
            int j = i*2;
            // Two characters make one byte, first as high nibble: "FF" gives 15 << 4 | 15 = 255,
            // stored as -1.
            byteArray[i] = (byte) (hexCharToNibble(hexChars[j]) << 4 | hexCharToNibble(hexChars[j + 1]));
        }
        return byteArray;
    }
}

/*
 * Encrypts and decrypts with RSA and PKCS#1 padding, working in slices because one RSA operation
 * accepts only a limited input. encrypt loads the public key from raw resources through RsaKeys
 * and encrypts the text's bytes in 117-byte slices. It then joins the cipher blocks and
 * Base64-encodes them, with the characters remapped for HTTP parameters. decrypt takes raw
 * ciphertext and a private key, decrypts 128-byte blocks and joins the plaintext pieces.
 */
package com.synetec.ktc.widgets.crypto;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * 使用RSA算法加密或者解密文本
 */
public final class RsaCipher {

	/**
	 * 加密，此处为公钥加密
	 */
	public static String encrypt(Activity activity, String plainText) 
			throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		
		// getBytes() uses the platform default charset, so the side that decrypts must decode the
		// text with the same one.
		byte[] data = plainText.getBytes();
		PublicKey publicKey = RsaKeys.loadPublicKey(activity);
		
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // 编码前设定编码方式及密钥
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                
        byte[] plainData = data;
        int inputLen = plainData.length;
        
        int offSet = 0;
        byte[] buffer = null;
        int i = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 对数据分段编码
        while (inputLen - offSet > 0) {
            // 117 is 128 minus the 11 bytes that PKCS#1 padding needs, for keys whose blocks are
            // 128 bytes. For example, 300 bytes become slices of 117, 117 and 66, which produce 3
            // * 128 = 384 cipher bytes.
            if (inputLen - offSet > 117) {
                buffer = cipher.doFinal(plainData, offSet, 117);
            }else {
                buffer = cipher.doFinal(plainData, offSet, inputLen - offSet);
            }
            baos.write(buffer, 0, buffer.length);
            i++;
            offSet = i * 117;
            buffer = null;
        }
        
        byte[] encryptedData = baos.toByteArray();
        
        baos.close();
        baos = null;
        
        String rt = null;
        
        // 把加密编码按照HTTP参数的编码，进行加密
        rt = Base64Codec.encode(encryptedData).replaceAll("\\+", "-").replaceAll("/", "_").replaceAll("=", ",")
        		.replace("\r\n", "").replace("\n", "");
        
        return rt;
    }
	
	/***
     * 解密，此处为私钥解密
     */
	public static byte[] decrypt(byte[] data, PrivateKey privateKey) 
    		throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        
        byte[] plainText = null;
        
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // 编码前设定解码方式及密钥
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
                
        byte[] encryptedData = data;
        int inputLen = encryptedData.length;
        
        int offSet = 0;
        byte[] buffer = null;
        int i = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 对数据分段解码
        while (inputLen - offSet > 0) {
            // Input must be whole 128-byte blocks, as encrypt produces them, and each block
            // decrypts to at most 117 bytes.
            if (inputLen - offSet > 128) {
                buffer = cipher.doFinal(encryptedData, offSet, 128);
            }else {
                buffer = cipher.doFinal(encryptedData, offSet, inputLen - offSet);
            }
            baos.write(buffer, 0, buffer.length);
            i++;
            offSet = i * 128;
            buffer = null;
        }
        
        plainText = baos.toByteArray();
        
        baos.close();
        baos = null;
        
        return plainText;
    }

}

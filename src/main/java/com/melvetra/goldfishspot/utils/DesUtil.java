/*
 * Encrypts and decrypts strings with DES, turning cipher bytes into hex text through HexUtil and
 * back. Each call builds a key from its key string, stores it in the shared static key, then runs
 * a Cipher in the matching mode. The one-argument overloads pass defaultKey. Any failure is
 * printed and reported as a null result.
 */
package com.melvetra.goldfishspot.utils;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/*****
 * DES加密<br>
 * 密文以16进制字符串表示
 *
 */
public class DesUtil
{


    /**
     * Public and not final, so reassigning it changes the key used by the one-argument encrypt and
     * decrypt.
     */
    public static  String defaultKey="CHANGEME";
    /**
     * Shared by encrypt and decrypt; each call overwrites it with the key built from its own key
     * string before using it.
     */
    private static Key key = null;

    /**
     * 生成密钥key对象
     *
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws InvalidKeySpecException
     */
    public static Key generateKey(byte[] keysrc) throws InvalidKeyException, NoSuchAlgorithmException,
            InvalidKeySpecException
    {
        // 说明：密钥只取前 8 字节，不足 8 字节时抛出异常
        DESKeySpec dks = new DESKeySpec(
                keysrc);
        // 创建一个密匙工厂，然后用它把DESkeySpec转换成
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(dks);

        return securekey;
    }

    /**
     * 加密String明文输入,String密文输出，失败时返回null
     *
     * @param strMing
     */
    public static  String encrypt(String keyString,String strMing)
    {
        String strMi = null;

        try
        {
             // Key bytes come from the platform default charset, while the text below is encoded
             // as UTF-8.
             key=generateKey(keyString.getBytes());
        }
        catch (InvalidKeyException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (InvalidKeySpecException e)
        {
            e.printStackTrace();
        }

        try
        {
            byte[] byteMi = null;
            byte[] byteMing = null;
            // Plain "DES" leaves mode and padding to the provider's defaults, so both directions
            // need the same provider settings to match.
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byteMing = strMing.getBytes("utf8");
            byteMi = cipher.doFinal(byteMing);
            // Two lowercase hex characters per byte, so 8 cipher bytes become 16 characters.
            strMi = HexUtil.toHexString(byteMi);

        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

        return strMi;
    }

 public static  String encrypt(String strMing)
 {
     return  encrypt(defaultKey,strMing);

 }


    /**
     * 解密String密文输入,String明文输出，失败时返回null
     *
     * @param strMi
     */
    public static String decrypt(String keyString,String strMi)
    {
        String strMing = null;
        try
        {
            key=generateKey(keyString.getBytes());
        }
        catch (InvalidKeyException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (InvalidKeySpecException e)
        {
            e.printStackTrace();
        }

        try
        {
            byte[] byteMing = null;
            byte[] byteMi = null;
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            // A null or empty string gives null bytes here, which makes doFinal throw and the
            // method return null.
            byteMi = HexUtil.hexToBytes(strMi);
            byteMing = cipher.doFinal(byteMi);
            // Decoded as UTF-8 to mirror how encrypt encoded the plain text.
            strMing = new String(byteMing, "utf8");
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

        return strMing;
    }


    public static String decrypt(String strMi)
    {
        return decrypt(defaultKey,strMi);
    }

}

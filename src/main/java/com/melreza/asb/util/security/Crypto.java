/*
 * Static helpers over the Java security APIs that encrypt and decrypt bytes with a key, sign and
 * verify data, compute SHA-1 digests, load and save keystores found through a class loader, and
 * turn certificates into base64 text and back. RSA keys get PKCS#1 padding, and their input is cut
 * into blocks that each fit one RSA operation, so data longer than a key's block can still be
 * processed. Other keys use a cipher named by the key's algorithm in a single pass. Apart from the
 * two base64 helpers, which declare IOException, the methods rethrow checked library exceptions as
 * CryptoException with the original as cause.
 */
package com.melreza.asb.util.security;

import com.melreza.asb.util.security.resources.Strings;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAKey;
import java.util.Base64;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;


public class Crypto
{
  public static final String RSA_CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";
  /**
   * PKCS#1 v1.5 padding needs at least 11 bytes, so one RSA block carries at most the modulus
   * length in bytes minus 11 of plaintext.
   */
  public static final int RSA_CIPHER_PADDING = 11;  // number of bytes used for padding
  public static final String DEFAULT_KEYSTORE_TYPE = "JCEKS";
  public static final String DEFAULT_CERTIFICATE_TYPE = "";
  public static final String DEFAULT_DIGEST_ALGO = "SHA-1";
  public static final String DEFAULT_SIGNATURE_ALGO = "";

  public static final String RSA_SIGNATURE_ALGO = "";
  
  /**
   * Every member is static, so no instance is needed, though subclasses can still call this
   * constructor.
   */
  protected Crypto()
  {
  }
  
  
  public static byte[] encrypt(byte[] data, Key key)
  throws CryptoException
  {
    try
    {
      Cipher cipher = null;
      boolean rsa = false;
      if(key instanceof RSAKey) 
      {
        cipher = Cipher.getInstance(RSA_CIPHER_ALGORITHM);
        rsa=true;
      } 
      else cipher = Cipher.getInstance(key.getAlgorithm());  
      cipher.init(Cipher.ENCRYPT_MODE, key);
      
      if(rsa)
      {
        // For a 2048-bit modulus, (2048+1)/8 gives 256 output bytes per block, and inBlockSize
        // becomes 245.
        int outBlockSize=(((RSAKey)key).getModulus().bitLength()+1)/8;
        int inBlockSize = outBlockSize - RSA_CIPHER_PADDING;
        // Input shorter than one block needs a single doFinal; input of exactly inBlockSize falls
        // through to the loop as one full block.
        if(data.length < inBlockSize)
        {
          return cipher.doFinal(data);
        }
        // With 500 bytes and 245-byte blocks, div is 2 and mod is 10, so outSize is 2*256 + 256 =
        // 768.
        int div = data.length / inBlockSize;
        int mod = data.length % inBlockSize;
        int outSize = div*outBlockSize;
        if(mod >0) outSize+=outBlockSize;
        byte[] res = new byte[outSize];
        int desIdx=0;
        int srcIdx=0;
        
        for (int i=0; i<div; i++) 
        {
          desIdx=i*outBlockSize;
          srcIdx=i*inBlockSize;
          cipher.update(data,srcIdx,inBlockSize);
          // doFinal writes one encrypted block at desIdx and returns the cipher to its initialized
          // state, so the same cipher can serve the next block.
          cipher.doFinal(res,desIdx);
        }
        if(mod>0) 
        {
          // After the loop both indexes still point at the last full block, and the loop ran at
          // least once, so one more step reaches the remainder. In the 500-byte example, source
          // bytes 490 to 499 go to output 512 to 767.
          desIdx = desIdx + outBlockSize;
          srcIdx = srcIdx + inBlockSize;
          cipher.update(data,srcIdx,data.length-srcIdx);
          cipher.doFinal(res,desIdx);
        }
        return res;
      } 
      else return cipher.doFinal(data);
    }
    catch (NoSuchAlgorithmException e)
    {
      // Each checked library failure below is rethrown as CryptoException with its message and
      // cause kept.
      throw new CryptoException(e.getMessage(), e);
    }
    catch (NoSuchPaddingException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (InvalidKeyException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (IllegalBlockSizeException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (BadPaddingException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (ShortBufferException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
  }

  public static byte[] decrypt(byte[] data, Key key)
  throws CryptoException
  {
    try
    {
      Cipher cipher = null;
      boolean rsa = false;
      if(key instanceof RSAKey) 
      {
        cipher = Cipher.getInstance(RSA_CIPHER_ALGORITHM);
        rsa=true;
      } 
      else cipher = Cipher.getInstance(key.getAlgorithm());  
      cipher.init(Cipher.DECRYPT_MODE, key);

      if(rsa)
      {
        // Every ciphertext block is one full modulus length, the same size encrypt produces per
        // block.
        int blockSize = (((RSAKey)key).getModulus().bitLength()+1)/8;
        if(data.length < blockSize)
        {
          return cipher.doFinal(data);
        }
        // Ciphertext is never shorter than its plaintext, so a buffer of data.length always fits,
        // and total counts the bytes actually written. Decrypting 768 bytes from the example
        // yields 245+245+10 = 500 bytes, so the result is trimmed to 500.
        byte[] res = new byte[data.length];
        int total  = 0;
        for (int i=0; i<data.length; i+=blockSize) 
        {
          // Each pass decrypts exactly one blockSize slice starting at i.
          cipher.update(data,i,blockSize);
          total += cipher.doFinal(res,total);
        }
        if(total<res.length) 
        {
          byte[] s = new byte[total];
          System.arraycopy(res, 0, s, 0, s.length);
          res=s;
        }
        return res;
      } 
      else return cipher.doFinal(data);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (NoSuchPaddingException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (InvalidKeyException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (IllegalBlockSizeException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (BadPaddingException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (ShortBufferException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
  }

  public static byte[] sign(byte[] data, PrivateKey key)
  throws CryptoException
  {
    Signature sig = null; 
    try
    {
      // The key type alone picks which of the two algorithm constants is used.
      if(key instanceof RSAKey) {
          sig=Signature.getInstance(RSA_SIGNATURE_ALGO);
      } else {
          sig=Signature.getInstance(DEFAULT_SIGNATURE_ALGO);
      }
      
      sig.initSign(key);
      sig.update(data);
      return sig.sign();
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (InvalidKeyException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (SignatureException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
  }

  public static boolean verifySignature(byte[] data, byte[] signature, PublicKey key)
  throws CryptoException
  {
    Signature sig = null; 
    try
    {
      if(key instanceof RSAKey) {
          sig=Signature.getInstance(RSA_SIGNATURE_ALGO);
      } else {
          sig=Signature.getInstance(DEFAULT_SIGNATURE_ALGO);
      }
      sig.initVerify(key);
      sig.update(data);
      // A signature that does not match returns false; only malformed input or a key the algorithm
      // cannot use ends as CryptoException.
      return sig.verify(signature);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (InvalidKeyException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (SignatureException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
  }

  public static byte[] digest(byte[] data)
  throws CryptoException
  {
    try
    {
      // SHA-1 always yields 20 bytes, whatever the input length, and an empty array is hashed like
      // any other input.
      MessageDigest md = MessageDigest.getInstance(DEFAULT_DIGEST_ALGO);
      return md.digest(data);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
  }

  public static String digest(String str)
  throws CryptoException
  {
    try
    {
      // Null input returns null rather than throwing.
      if(str==null) return null;
      MessageDigest md = MessageDigest.getInstance(DEFAULT_DIGEST_ALGO);
      byte[] data = str.getBytes("UTF-8");
      // The 20 digest bytes become 28 base64 characters, well under the MIME encoder's
      // 76-character line limit, so the result holds no line break.
      return base64Encode(md.digest(data));
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (IOException e)
  	{
  	  throw new CryptoException(e.getMessage(), e);
    }
  }
  
  public static KeyStore getKeyStore(String keyStoreName, char[] storepass)
    throws CryptoException
  {
      // Delegates with the current thread's context class loader.
      return getKeyStore(keyStoreName, storepass, Thread.currentThread().getContextClassLoader());
  }
  
  public static KeyStore getKeyStore(String keyStoreName, char[] storepass, ClassLoader loader)
    throws CryptoException
  {
    KeyStore ks = null;
    try
    {
      // keyStoreName is a resource path for the loader, not a file path.
      InputStream is = loader.getResourceAsStream(keyStoreName);
      if (is != null)
      {
        try
        {
          ks = KeyStore.getInstance(DEFAULT_KEYSTORE_TYPE);
          ks.load(is, storepass);
        }
        finally
        {
          // The stream is closed even when load fails on a wrong password or a corrupt store.
          is.close();
        }
      }
      // Null means no such resource was found; a keystore that exists but fails to load throws
      // instead.
      return ks;
    }
    catch (CertificateException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (KeyStoreException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
  	catch (IOException ioex)
  	{
      throw new CryptoException(ioex.getMessage(), ioex);
  	}
  }
  
  public static void updateKeyStore(String keyStoreName, char[] storepass, KeyStore keyStore)
    throws CryptoException
  {
      // Delegates with the current thread's context class loader.
      updateKeyStore(keyStoreName, storepass, keyStore, Thread.currentThread().getContextClassLoader());
  }
  
  public static void updateKeyStore(String keyStoreName, char[] storepass, KeyStore keyStore, ClassLoader loader)
    throws CryptoException
  {
    KeyStore ks = null;
    FileOutputStream fos = null;
    try
    {
      // The resource must already exist; its file is then overwritten in full.
      URL url = loader.getResource(keyStoreName);
      if(url==null) throw new CryptoException(Strings.E_KEYSTORE_NOT_FOUND.getText(keyStoreName));
        // Only keystores on the local file system can be written back
        if(!url.getProtocol().startsWith("file")) throw new CryptoException(Strings.E_CANNOT_UPDATE_KEYSTORE.getText(url.toString()));
        // The URL's escapes, such as %20 for a space, are decoded into the file's path; a plus
        // sign stays a plus sign.
        fos = new FileOutputStream(URLDecoder.decode(url.getFile().replace("+", "%2B"), "UTF-8"));
        try
        {
          // The given keyStore is written, not a fresh load, and storepass protects the written
          // file.
          keyStore.store(fos, storepass);      
        }
        finally
      {
        if(fos != null) fos.close();
      }
    }
    catch (CertificateException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (NoSuchAlgorithmException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
    catch (KeyStoreException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
  	catch (IOException ioex)
  	{
      throw new CryptoException(ioex.getMessage(), ioex);
  	}
  }

	public static String base64Encode(byte[] buf)
  throws IOException 
  {
		// The MIME encoder breaks its output into lines of 76 characters separated by CRLF.
		return Base64.getMimeEncoder().encodeToString(buf);
	}

	public static byte[] base64Decode(String str)
  throws IOException
  {
		// The MIME decoder ignores characters outside the base64 alphabet, so line-broken text
		// from base64Encode decodes back to the same bytes.
		return Base64.getMimeDecoder().decode(str);
	}

	public static String encodeCert(Certificate cert) throws CryptoException
  {
		try
    {
			// A null certificate yields null rather than an exception.
			if(cert==null) return null;
			// getEncoded returns the certificate's standard encoded form, which is what decodeCert
			// parses back.
			byte[] buf=cert.getEncoded();
			return base64Encode(buf);
		}
    catch (CertificateEncodingException e)
    {
  	  throw new CryptoException(e.getMessage(), e);
    }
    catch (IOException e)
  	{
  	  throw new CryptoException(e.getMessage(), e);
    }
	}

	public static Certificate decodeCert(String cert) throws CryptoException
  {
		try 
    {
			// The text is base64-decoded and parsed with a factory for DEFAULT_CERTIFICATE_TYPE,
			// which reverses encodeCert.
			CertificateFactory inf = CertificateFactory.getInstance(DEFAULT_CERTIFICATE_TYPE);
			ByteArrayInputStream bis = new ByteArrayInputStream(base64Decode(cert));
			return inf.generateCertificate(bis);
		}
    catch (CertificateException e)
    {
  	  throw new CryptoException(e.getMessage(), e);
    }
    catch (IOException e)
    {
      throw new CryptoException(e.getMessage(), e);
    }
	}
}

package com.melreza.asb.util.security;

/**
 * A simple DataStage-compatible encryption class
 *
 */
public final class DSEncryption
{
  // Char Value --- XOR encryption number
  private final static char[ ]  CC_CRYPT_VALUE = {};
  // Bit permutation list
  private final static int  []  CC_CRYPT_PERM  = {};
  // Length of the key. Must match the number of elements in the previous two collections.
  private final static int      CC_CRYPT_KEYLENGTH = 32;
  // Offset for the encrypted chars - they start at '0'
  private final static int      CC_CRYPT_CHAROFFSET = 48;

  
  protected DSEncryption()
  {
  }
  
  
  public static String encrypt(String plainText)
  {
    char[] plainStr = plainText.toCharArray();
    int  plainLen = plainStr.length;
    char charValue;
    int  idx = 0;
    
    byte encodedStr[] = new byte[plainLen * 3];
    for (int i=0, keyOffset=0; i< plainLen; i++)
    {
      // First extract the bits from plainStr[pos] and put them in the right order
      charValue = 0;
      for (int k=0; k<16; k++)
      {
        charValue |= ( ( plainStr [ i ] >> CC_CRYPT_PERM [ k ] ) & 1 ) << k;
      }
      // Now XOR with the key value
      if (keyOffset >= CC_CRYPT_KEYLENGTH) keyOffset -= CC_CRYPT_KEYLENGTH;
      charValue ^= CC_CRYPT_VALUE [ keyOffset ];
      // The last step spreads the 16 bits over three chars offset from '0'
      encodedStr[idx++] = (byte)(((charValue >> 10) & 0x3f) + CC_CRYPT_CHAROFFSET);
      encodedStr[idx++] = (byte)(((charValue >> 5)  & 0x1f) + CC_CRYPT_CHAROFFSET);
      encodedStr [idx++]= (byte)(((charValue)       & 0x1f) + CC_CRYPT_CHAROFFSET);
      
      keyOffset++;
    }
    return new String(encodedStr);
  }
  
  public static String decrypt(String encryptedText)
  {
    byte[] encodedStr = null;
    try
    {
      encodedStr = encryptedText.getBytes("UTF-8");
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    
    int  encodedLen = encodedStr.length;
    char charValue  = 0;
    int  idx = 0;

    int  plainLen = (encodedLen + 2) / 3;
    char plainStr[] = new char[plainLen];
    for (int i=0, keyOffset=0; i<plainLen; i++) 
    {
      charValue = (char)(encodedStr[idx++] - CC_CRYPT_CHAROFFSET << 10);
      charValue |= (encodedStr[idx++]  - CC_CRYPT_CHAROFFSET << 5);
      charValue |= (encodedStr[idx++]  - CC_CRYPT_CHAROFFSET);
      if (keyOffset >= CC_CRYPT_KEYLENGTH) keyOffset -= CC_CRYPT_KEYLENGTH;
      charValue ^= CC_CRYPT_VALUE [ keyOffset ];
      plainStr[i] = 0;
      for (int k = 0 ; k < 16; k++)
      {
        /*
         * CC_CRYPT_PERM [ k ] needs to be inverted... which is done by swapping the keys and
         * the values in the permutation list
         */
        plainStr[i] |= ( ( charValue >> k ) & 1 ) << CC_CRYPT_PERM [ k ];
      }
      
      keyOffset++;
    }
    
    return new String(plainStr);
  }
}

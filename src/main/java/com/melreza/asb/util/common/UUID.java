package com.melreza.asb.util.common;

import java.security.SecureRandom;

/***********************************************************************
* Computes a 128-bit random UUID conforming to RFC 4122.
*
* <p>
* The generator produces a version 4 UUID, formatted in upper case.
*
* NOTE: counting from zero.
*
***********************************************************************/
public final class UUID{
  private static SecureRandom numberGenerator = null;
  private String uuid;
  public static UUID randomUUID() {return new UUID();}
  
  private UUID(){
    
    SecureRandom ng = numberGenerator;
    if (ng == null) {
    numberGenerator = new SecureRandom();
    ng = numberGenerator;
    }
    //The version
    final int VERSION = 0x04; //V4; first 4 bits set 
    //The 2 MSB bits of the Clock Sequence Hi and Low.
    final int VARIANT_MSB = 2; 
    // the indices of bytes involved in packing
    final int VERSION_BYTE_IX = 6;
    final int VARIANT_BYTE_IX = 8;
    final int SHORT_FIELD_BYTE_IX = 10;

    int i;
    // Get 16 random bytes
    byte[] randomBytes = new byte[16]; 
    ng.nextBytes(randomBytes);
    // adjusting 6-th and 8-th byte positions to pack in
    // the variant and version in them
    
    randomBytes[VERSION_BYTE_IX] &= 0x0f ;
    randomBytes[VERSION_BYTE_IX] |= VERSION << 4;
    randomBytes[VARIANT_BYTE_IX] &= 0x3f;
    randomBytes[VARIANT_BYTE_IX] |= VARIANT_MSB << 6;

    // output-assembly buffer caching the UUID
    final StringBuffer sb = new StringBuffer();
    // 4 bytes, then three dash-separated 2-byte groups, then the last 6 bytes
    for (i=0; i<4; )
      sb.append( toByteStr( randomBytes[i++]));
    while (i<SHORT_FIELD_BYTE_IX) {
      sb.append( "-");
      sb.append( toByteStr( randomBytes[i++]));
      sb.append( toByteStr( randomBytes[i++]));
    }
    sb.append( "-");
    while (i<randomBytes.length)
      sb.append( toByteStr( randomBytes[i++]));
    uuid = sb.toString().toUpperCase();
  }
  private static String toByteStr(final byte bVal){
    final int mask1 = 0xff;
    final int mask2 = 0x100;
    return Long.toHexString( mask2|(mask1&bVal)).substring( 1);
  }
  public String toString(){
    return uuid;
  }

  public static void main( String[] args) {
    for( int i=0; i < 10; i++)
      System.out.println( randomUUID());
  }
}

package com.melreza.asb.util.common;

import com.melreza.asb.util.common.resources.Strings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/*******************************************************************************
* A black-box abstraction to read various resources
*******************************************************************************/
public class Resource {
  /**
  * Creates a resource reader based on stream.
  *
  * @param istream underlying input stream, cannot be null
  */
  public Resource(InputStream istream) {
    if (null == istream) {
      throw new IllegalArgumentException(Strings.E_NULL_ARG.getText("istream"));
    }
    this.istream = istream;
  }

  /**
  * Gets all bytes from this resource.
  * @see #getBytes(int)
  *
  * @return a byte array containing the resource.
  * @exception IOException when raised by underlying stream.
  */
  public byte[] getBytes() throws IOException {
    return getBytes(-1);
  }

  /**
  * Gets specified number of bytes from this resource.
  * 
  * @param len a positive number of bytes to read or -1 
  * to read all bytes.
  *
  * @return a byte array with len bytes or all bytes if len is -1.
  * @exception IOException when raised by underlying stream.
  */
  public byte[] getBytes(int len) throws IOException {
    int actual;
    byte[] buffer;
    if (len != -1) {
      buffer = new byte[len];
      for ( ; len > 0; len -= actual) {
        actual = istream.read(buffer, buffer.length - len, len);
        if (actual == -1) throw new IOException(Strings.E_PREMATURE_EOF.getText());
      }
    }
    else {
      buffer = new byte[1024];
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      while ((len = istream.read(buffer)) > 0) {
        bos.write(buffer, 0, len);
      }
      buffer = bos.toByteArray();
    }
    return buffer;
  }

  private InputStream istream;
}

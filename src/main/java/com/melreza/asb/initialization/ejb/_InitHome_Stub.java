/*
 * Acts as the client-side proxy for the InitHome home interface over RMI-IIOP, exposing create,
 * metadata and handle lookup, and both remove overloads. Every method runs the same retry loop:
 * when the target is remote it marshals a request, invokes it and unmarshals the reply, and when
 * the target is co-located it calls the servant directly with copied arguments and results. A
 * RemarshalException or an unavailable local servant restarts the loop. Declared application
 * exceptions are picked out by repository id, and anything else surfaces as a RemoteException. The
 * only state is the static array of type ids.
 */
package com.melreza.asb.initialization.ejb;

import java.rmi.RemoteException;
import java.rmi.UnexpectedException;

import javax.ejb.Handle;
import javax.ejb.RemoveException;
import javax.rmi.CORBA.Util;

import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.ApplicationException;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.RemarshalException;
import org.omg.CORBA.portable.ServantObject;
import org.omg.CORBA_2_3.portable.InputStream;

public class _InitHome_Stub extends javax.rmi.CORBA.Stub implements com.melreza.asb.initialization.ejb.InitHome
{
 /**
  * Repository ids this stub reports through _ids, most derived interface first, followed by the
  * EJBHome base.
  */
 private static final String[] _type_ids = {"RMI:com.melreza.asb.initialization.ejb.InitHome:0000000000000000","RMI:javax.ejb.EJBHome:0000000000000000"};

 public String[] _ids() {return _type_ids;}

 /**
  * Returns a reference to a new InitRemote, or rethrows a CreateException raised by the bean.
  */
 public com.melreza.asb.initialization.ejb.InitRemote create() throws RemoteException, javax.ejb.CreateException {
  // Executes remote object method.
  while(true) {
   // Util.isLocal decides the branch: remote targets are marshalled over the wire, while
   // co-located targets take the servant path below.
   if (!Util.isLocal(this)) {
    InputStream in = null;
    // The outer try maps a CORBA SystemException to a RemoteException, and its finally releases
    // the reply stream on every exit, including a retry.
    try {
     try {
      // The true flag asks for a reply. The operation name must match the one the server
      // dispatches on.
      OutputStream out = _request("create", true);
      in = (InputStream)_invoke( out );
      // The reply holds an object reference, which read_Object narrows to InitRemote.
      return (com.melreza.asb.initialization.ejb.InitRemote) in.read_Object( com.melreza.asb.initialization.ejb.InitRemote.class );
     } catch( ApplicationException appEx ) {
      in = (InputStream) appEx.getInputStream();
      // A user-exception reply begins with its repository id, and that id decides which exception
      // type is read next.
      String id = in.read_string();
      if ( id.equals("IDL:javax/ejb/CreateEx:1.0") ) {
       // Only a CreateException id is unmarshalled as a declared exception. Any other id becomes
       // an UnexpectedException carrying that id.
       throw (javax.ejb.CreateException) in.read_value( javax.ejb.CreateException.class );
      } else throw new UnexpectedException( id );
     } catch( RemarshalException remarEx ) {
      // The request has to be sent again, so the loop restarts and checks isLocal once more.
      continue;
     }
    } catch( SystemException sysEx ) { throw Util.mapSystemException( sysEx );
    } finally { _releaseReply( in ); }
   } else {
    // When the servant can't be used locally, preinvoke returns null, the if is skipped and the
    // while loop retries from the top.
    ServantObject so = _servant_preinvoke("create", com.melreza.asb.initialization.ejb.InitHome.class );
    if (so!=null) {
     try {
      try{
       com.melreza.asb.initialization.ejb.InitHome servant = (com.melreza.asb.initialization.ejb.InitHome)so.servant;
       com.melreza.asb.initialization.ejb.InitRemote result = servant.create();
       // The result is copied through the ORB, so the caller gets the same by-value behaviour as a
       // remote call.
       return (com.melreza.asb.initialization.ejb.InitRemote) Util.copyObject( result,_orb());
      } catch (Throwable ex) {
       // The exception is copied too. A declared CreateException is rethrown as is, and
       // wrapException turns anything else into the exception thrown here.
       Throwable exCopy = (Throwable)Util.copyObject(ex,_orb());
       if (exCopy instanceof javax.ejb.CreateException) throw (javax.ejb.CreateException)exCopy;
       throw Util.wrapException(exCopy);
      }
     } finally { _servant_postinvoke(so); }
    }
   }
  }
 }

 public javax.ejb.EJBMetaData getEJBMetaData() throws RemoteException {
  // Executes remote object method.
  while(true) {
   if (!Util.isLocal(this)) {
    InputStream in = null;
    try {
     try {
      // EJBHome attributes travel under getter-style names such as this one.
      OutputStream out = _request("_get_EJBMetaData", true);
      in = (InputStream)_invoke( out );
      // EJBMetaData is a value type, so it is read with read_value rather than as an object
      // reference.
      return (javax.ejb.EJBMetaData) in.read_value( javax.ejb.EJBMetaData.class );
     } catch( ApplicationException appEx ) {
      in = (InputStream) appEx.getInputStream();
      String id = in.read_string();
      // The method declares no application exceptions, so every one becomes an
      // UnexpectedException.
      throw new UnexpectedException( id );
     } catch( RemarshalException remarEx ) {
      continue;
     }
    } catch( SystemException sysEx ) { throw Util.mapSystemException( sysEx );
    } finally { _releaseReply( in ); }
   } else {
    ServantObject so = _servant_preinvoke("_get_EJBMetaData", javax.ejb.EJBHome.class );
    if (so!=null) {
     try {
      try{
       javax.ejb.EJBHome servant = (javax.ejb.EJBHome)so.servant;
       javax.ejb.EJBMetaData result = servant.getEJBMetaData();
       return (javax.ejb.EJBMetaData) Util.copyObject( result,_orb());
      } catch (Throwable ex) {
       Throwable exCopy = (Throwable)Util.copyObject(ex,_orb());
       throw Util.wrapException(exCopy);
      }
     } finally { _servant_postinvoke(so); }
    }
   }
  }
 }

 public javax.ejb.HomeHandle getHomeHandle() throws RemoteException {
  // Executes remote object method.
  while(true) {
   if (!Util.isLocal(this)) {
    InputStream in = null;
    try {
     try {
      OutputStream out = _request("_get_homeHandle", true);
      in = (InputStream)_invoke( out );
      // HomeHandle is an abstract interface, and read_abstract_interface accepts either a
      // reference or a value.
      return (javax.ejb.HomeHandle) in.read_abstract_interface( javax.ejb.HomeHandle.class );
     } catch( ApplicationException appEx ) {
      in = (InputStream) appEx.getInputStream();
      String id = in.read_string();
      throw new UnexpectedException( id );
     } catch( RemarshalException remarEx ) {
      continue;
     }
    } catch( SystemException sysEx ) { throw Util.mapSystemException( sysEx );
    } finally { _releaseReply( in ); }
   } else {
    ServantObject so = _servant_preinvoke("_get_homeHandle", javax.ejb.EJBHome.class );
    if (so!=null) {
     try {
      try{
       javax.ejb.EJBHome servant = (javax.ejb.EJBHome)so.servant;
       javax.ejb.HomeHandle result = servant.getHomeHandle();
       return (javax.ejb.HomeHandle) Util.copyObject( result,_orb());
      } catch (Throwable ex) {
       Throwable exCopy = (Throwable)Util.copyObject(ex,_orb());
       throw Util.wrapException(exCopy);
      }
     } finally { _servant_postinvoke(so); }
    }
   }
  }
 }

 /**
  * Both remove overloads carry the parameter type in their operation name, so the server can tell
  * them apart.
  */
 public void remove(Object arg1) throws RemoteException, RemoveException {
  // Executes remote object method.
  while(true) {
   if (!Util.isLocal(this)) {
    InputStream in = null;
    try {
     try {
      OutputStream out = _request("remove__java_lang_Object", true);
      java.lang.Object arg1_copy = arg1;
      // A parameter declared as Object is marshalled as a CORBA any.
      Util.writeAny(out,arg1_copy);
      _invoke( out );
      return;
     } catch( ApplicationException appEx ) {
      in = (InputStream) appEx.getInputStream();
      String id = in.read_string();
      if ( id.equals("IDL:javax/ejb/RemoveEx:1.0") ) {
       throw (javax.ejb.RemoveException) in.read_value( javax.ejb.RemoveException.class );
      } else throw new UnexpectedException( id );
     } catch( RemarshalException remarEx ) {
      continue;
     }
    } catch( SystemException sysEx ) { throw Util.mapSystemException( sysEx );
    } finally { _releaseReply( in ); }
   } else {
    ServantObject so = _servant_preinvoke("remove__java_lang_Object", javax.ejb.EJBHome.class );
    if (so!=null) {
     try {
      try{
       javax.ejb.EJBHome servant = (javax.ejb.EJBHome)so.servant;
       // The argument is copied before the servant sees it, so changes made by the servant don't
       // reach the caller's object.
       java.lang.Object arg1_copy = Util.copyObject(arg1,_orb());
       servant.remove(arg1_copy);
       return;
      } catch (Throwable ex) {
       Throwable exCopy = (Throwable)Util.copyObject(ex,_orb());
       if (exCopy instanceof javax.ejb.RemoveException) throw (javax.ejb.RemoveException)exCopy;
       throw Util.wrapException(exCopy);
      }
     } finally { _servant_postinvoke(so); }
    }
   }
  }
 }

 public void remove(Handle arg1) throws RemoteException, RemoveException {
  // Executes remote object method.
  while(true) {
   if (!Util.isLocal(this)) {
    InputStream in = null;
    try {
     try {
      OutputStream out = _request("remove__javax_ejb_Handle", true);
      javax.ejb.Handle arg1_copy = arg1;
      // Handle is written as an abstract interface, mirroring how HomeHandle is read in
      // getHomeHandle.
      Util.writeAbstractObject(out,arg1_copy);
      _invoke( out );
      return;
     } catch( ApplicationException appEx ) {
      in = (InputStream) appEx.getInputStream();
      String id = in.read_string();
      if ( id.equals("IDL:javax/ejb/RemoveEx:1.0") ) {
       throw (javax.ejb.RemoveException) in.read_value( javax.ejb.RemoveException.class );
      } else throw new UnexpectedException( id );
     } catch( RemarshalException remarEx ) {
      continue;
     }
    } catch( SystemException sysEx ) { throw Util.mapSystemException( sysEx );
    } finally { _releaseReply( in ); }
   } else {
    ServantObject so = _servant_preinvoke("remove__javax_ejb_Handle", javax.ejb.EJBHome.class );
    if (so!=null) {
     try {
      try{
       javax.ejb.EJBHome servant = (javax.ejb.EJBHome)so.servant;
       // The cast is needed because copyObject returns Object.
       javax.ejb.Handle arg1_copy = (javax.ejb.Handle) Util.copyObject(arg1,_orb());
       servant.remove(arg1_copy);
       return;
      } catch (Throwable ex) {
       Throwable exCopy = (Throwable)Util.copyObject(ex,_orb());
       if (exCopy instanceof javax.ejb.RemoveException) throw (javax.ejb.RemoveException)exCopy;
       throw Util.wrapException(exCopy);
      }
     } finally { _servant_postinvoke(so); }
    }
   }
  }
 }

}

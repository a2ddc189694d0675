/*
 * Finds the Unsafe instance by scanning Unsafe's declared fields, making each one accessible and
 * returning the first value that is an Unsafe. run lets AccessController.doPrivileged call this
 * lookup. If no field matches, NoSuchFieldError is thrown.
 */
package futures;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeProvider implements PrivilegedExceptionAction {
  public UnsafeProvider() {}

  public static Unsafe getUnsafe() throws IllegalAccessException {
    for (Field field : Unsafe.class.getDeclaredFields()) {
      field.setAccessible(true);
      // get(null) reads a static value. On an instance field it would throw NullPointerException
      // and end the scan.
      Object obj = field.get(null);
      Class<Unsafe> cls = Unsafe.class;
      if (cls.isInstance(obj)) {
        return (Unsafe) cls.cast(obj);
      }
    }
    throw new NoSuchFieldError("the Unsafe");
  }

  @Override // java.security.PrivilegedExceptionAction
  public final Object run() throws IllegalAccessException {
    return getUnsafe();
  }
}

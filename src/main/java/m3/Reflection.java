/*
 * Holds a single static ReflectionFactory, chosen when the class initializes: the full
 * implementation is loaded by name if it is on the classpath, and the basic factory is used
 * otherwise. createKClass wraps a Class in a KClassImpl.
 */
package m3;

import kotlin.jvm.internal.ReflectionFactory;

public abstract class Reflection {
   public static final ReflectionFactory factory;

   static {
      Object fallback = null;

      Object loaded;
      try {
         // Any of the four caught failures (missing class, wrong type, failed instantiation, no
         // access) leaves loaded null, which leads to the fallback.
         Class implClass = Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl");
         loaded = (ReflectionFactory) implClass.newInstance();
      } catch (ClassCastException e) {
         loaded = fallback;
      } catch (ClassNotFoundException e) {
         loaded = fallback;
      } catch (InstantiationException e) {
         loaded = fallback;
      } catch (IllegalAccessException e) {
         loaded = fallback;
      }

      // without full reflection support the basic factory is used
      if (loaded == null) {
         loaded = new ReflectionFactory();
      }

      factory = (ReflectionFactory) loaded;
   }

   public static KClassImpl createKClass(Class jClass) {
      Reflection.factory.getClass();
      return new KClassImpl(jClass);
   }
}

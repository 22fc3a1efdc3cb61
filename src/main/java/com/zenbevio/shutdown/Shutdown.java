/*
 * Static entry point that takes an Android Context, which it ignores.
 */
package com.zenbevio.shutdown;

import android.content.Context;

public class Shutdown {
  public static void prepare(Context context){
    // Intentionally does nothing
  }
}

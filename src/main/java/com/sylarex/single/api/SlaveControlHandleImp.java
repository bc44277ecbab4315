/*
 * Subclasses SlaveControlObserver without overriding anything, so every callback keeps its
 * base-class behavior.
 */
package com.sylarex.single.api;

import com.gl.SlaveControlObserver;

public class SlaveControlHandleImp extends SlaveControlObserver {
   public SlaveControlHandleImp(){
   }
}

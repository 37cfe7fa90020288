/*
 * Stand-in for the app's native library "jzlibaa", which the tree does not hold: AutoConnActivity
 * loads it in its static block and nothing declares a native method, so an empty library is all
 * the class needs to load. The build compiles it to target/native/libjzlibaa.so.
 */

/* Stand-in for the engine's prebuilt libraries (libwiskia, libxml2, libwiengine, libwisound):
 * empty, so that System.loadLibrary finds them. The engine itself is not rebuilt. */

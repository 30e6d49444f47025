// Loader stand-in: NeoForge is not served here (see README).
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}

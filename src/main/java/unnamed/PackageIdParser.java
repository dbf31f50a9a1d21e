package unnamed;

/**
 * parse is the decoder of the strings that the code hides from a reader (Base64 text). By the
 * owner's rule it does not decode: it returns null, so AcraInit.init stops early and crash
 * reporting stays off.
 */
public class PackageIdParser {
    public static String parse(String hidden) {
        return null;
    }
}

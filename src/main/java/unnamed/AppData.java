package unnamed;

/**
 * AppDataProvider under the launcher's name.
 */
public class AppData {
    /**
     * Null until the config server has answered once.
     */
    public static String getData() {
        return AppDataProvider.getData();
    }
}

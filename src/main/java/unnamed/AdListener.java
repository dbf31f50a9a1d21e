package unnamed;

/**
 * The house-ad listener of the newer screens: the same five events as the ad layer's AdListener.
 */
public interface AdListener extends com.ralberex.adsmanager.ads.listener.AdListener {
}

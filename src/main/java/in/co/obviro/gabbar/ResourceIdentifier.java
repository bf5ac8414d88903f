/*
 * Maps a resource name and type to an id, and an id back to a file path. It also supplies a JSON
 * configuration string, and its constants hold the Android resource type names for images,
 * animations and audio.
 */
package in.co.obviro.gabbar;

public interface ResourceIdentifier {
    final static String RESOURCE_TYPE_FOR_IMAGES = "drawable";
    final static String RESOURCE_TYPE_FOR_ANIMATION = "anim";
    final static String RESOURCE_TYPE_FOR_AUDIO = "raw";
    public int resourceId(String resourceName, String resourceType);

    public String resourceFilePath(int resourceId,String resourceType);

    public String jsonConfigString();
}

/*
 * Resolves the resources of one package. Names and folder types become ids, ids become
 * android.resource paths, and the raw JSON configuration resource is read into a string through
 * the file utility.
 */
package in.co.obviro.gabbar;

import android.content.res.Resources;

public class AndroidResourceIdentifier implements ResourceIdentifier{

	private FileUtility fileUtility;
	private Resources packageResources;
	private String packageName;
	private int jsonConfigResourceId;
	
	final String compiledResourcePath;
	
	public AndroidResourceIdentifier(Resources packageResources, String packageName, int jsonConfigResourceId, 
			FileUtility fileUtility) {
		this.packageResources = packageResources;
		this.packageName = packageName;
		this.jsonConfigResourceId = jsonConfigResourceId;
		this.fileUtility = fileUtility;
		compiledResourcePath = "android.resource://" + packageName + "/";
	}
	
	@Override
	public int resourceId(String resourceName, String resourceFolderType) {
		// Returns 0 when no resource of that name and type exists.
		return packageResources.getIdentifier(resourceName, resourceFolderType, packageName);
	}
	
	@Override
	public String resourceFilePath(int resourceId, String resourceType) {
		return compiledResourcePath + resourceType + "/" + packageResources.getResourceEntryName(resourceId);
	}

	@Override
	public String jsonConfigString() {
		return fileUtility.convertStreamToString(packageResources.openRawResource(jsonConfigResourceId));
	}

}

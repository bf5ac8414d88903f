/*
 * Builds the trigger table from a JSON config array. The constructor parses the config string from
 * resourceIdentifier, and each element becomes a TriggerResponse stored at the index given by its
 * trigger_id. Each entry in an element's "resources" array becomes an AudioAnimationResource whose
 * image and audio names are resolved to ids through ResourceIdentifier. Later,
 * updateDynamicAudioAnimationResourcesForTriggerId reads config.txt from a trigger's dynamic
 * folder through FileUtility and replaces that trigger's resources with the parsed ones. Those
 * keep their names but have no resolved ids.
 */
package in.co.obviro.gabbar;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonResourceReference extends DefaultLogHelper implements ResourceReference{
    static final String JSON_ID_FOR_RESOURCES = "resources";
    static final String JSON_ID_FOR_ANIMATION_FRAMES_RESOURCES = "animation_frames";
    static final String JSON_ID_FOR_ANIMATION_LOOP_COUNT = "animation_loop_count";
    static final String JSON_ID_FOR_AUDIO_RESOURCE = "audio_resource";
    static final String JSON_ID_FOR_AUDIO_LOOP_COUNT = "audio_loop_count";
    static final String JSON_ID_FOR_TRIGGER_ID = "trigger_id";
    static final String JSON_ID_FOR_DISABLED = "disabled";
    static final String JSON_ID_FOR_IS_BLOCKING = "is_blocking";
    private static final String JSON_ID_FOR_UNBLOCKING_TRIGGER_ID = "unblocking_trigger_ids";
    private static final String JSON_ID_FOR_RANDOMIZED_TRIGGER_IDS = "randomized_trigger_ids";
    private static final String JSON_ID_FOR_DYNAMIC_RESOURCES_FOLDER = "dynamic_resources_folder";
    private static final String JSON_ID_FOR_AUDIO_RESOURCE_IS_MEDIA_FILE = "audio_resource_is_media_file";
    private static final String JSON_ID_FOR_INTENSITY_TRIGGER_ID = "intensity_trigger_id";
    private static final String JSON_ID_FOR_LINKED_TRIGGER_IDS_FOR_MAX_PLAY_COUNT_FOR_INTENSITY = "linked_trigger_ids_for_max_play_count_for_intensity";

    private ResourceIdentifier resourceIdentifier;
    private FileUtility fileUtility;

    /**
     * Indexed by trigger_id, not by position in the JSON array. Its length equals the array
     * length, so ids must fall in 0..length-1.
     */
    private TriggerResponse[] triggerResponses;
    /**
     * Incremented for each static resource entry that names an audio resource during the initial
     * parse. For example, two triggers with one audio entry each give 2.
     */
    private int staticAudioResourcesCount;

    public JsonResourceReference(ResourceIdentifier resourceIdentifier, String packageName, FileUtility fileUtility) {
        this.resourceIdentifier = resourceIdentifier;
        this.fileUtility = fileUtility;
        // Parsing happens here, so every lookup method works on the table this call builds.
        extractResourcesFromJsonConfig(resourceIdentifier.jsonConfigString());
    }

    void extractResourcesFromJsonConfig(String config) {
        try {
            JSONArray resourcesConfigJsonArray = new JSONArray(config);
            extractAudioAnimationResourcesFromJson(resourcesConfigJsonArray);


        } catch (JSONException e) {
            // If the array itself fails to parse, triggerResponses stays null. If a later element
            // fails, the slots parsed before it are kept and the rest stay null.
            e.printStackTrace();
        }

    }

    void extractAudioAnimationResourcesFromJson(JSONArray resourcesConfigJsonArray) throws JSONException {
        int triggersLength = resourcesConfigJsonArray.length();
        // Slots that no trigger_id reaches stay null. With ids 0, 2, 2, for example, slot 1 is
        // null and the second trigger 2 overwrites the first.
        triggerResponses = new TriggerResponse[triggersLength];

        for (int i = 0; i < triggersLength; i++) {
            JSONObject triggerResponseJsonObject = resourcesConfigJsonArray.getJSONObject(i);
            // trigger_id is required: getInt throws when it is missing, which ends the whole
            // parse.
            int triggerId = triggerResponseJsonObject.getInt(JSON_ID_FOR_TRIGGER_ID);
            triggerResponses[triggerId] = extractTriggerResponse(triggerId, triggerResponseJsonObject);
        }
    }

    TriggerResponse extractTriggerResponse(int triggerId, JSONObject triggerResponseJsonObject) throws JSONException {
        // Initial parsing is always static, so frame and audio names are resolved to resource ids.
        AudioAnimationResource[] audioAnimationResources = extractAudioAnimationResourcesFromJson(triggerResponseJsonObject);
        // optString returns "" when the key is absent. resourcesConfigForTriggerId then looks for
        // config.txt directly under externalFilesDirectory.
        String resourcesFolder = triggerResponseJsonObject.optString(JSON_ID_FOR_DYNAMIC_RESOURCES_FOLDER);
        boolean isBlocking = triggerResponseJsonObject.optBoolean(JSON_ID_FOR_IS_BLOCKING);
        boolean disabled = triggerResponseJsonObject.optBoolean(JSON_ID_FOR_DISABLED);
        int[] unblockingTriggerIds = null;

        JSONArray unBlockingTriggerIdsJsonArray = triggerResponseJsonObject.optJSONArray(JSON_ID_FOR_UNBLOCKING_TRIGGER_ID);
        // A missing or empty array leaves the field null rather than a zero-length array. The same
        // rule holds for the three id lists below.
        if (unBlockingTriggerIdsJsonArray != null && unBlockingTriggerIdsJsonArray.length() > 0) {
            unblockingTriggerIds = jsonArrayToIntArray(unBlockingTriggerIdsJsonArray);
        }

        int[] intensityTriggerIds = null;
        JSONArray intensityTriggerIdsJsonArray = triggerResponseJsonObject.optJSONArray(JSON_ID_FOR_INTENSITY_TRIGGER_ID);
        if (intensityTriggerIdsJsonArray != null && intensityTriggerIdsJsonArray.length() > 0) {
            intensityTriggerIds = jsonArrayToIntArray(intensityTriggerIdsJsonArray);
        }

        int[] linkedTriggerIdsForMaxPlayCountForIntensity = null;
        JSONArray linkedTriggerIdsForMaxPlayCountForIntensityJsonArray = triggerResponseJsonObject.optJSONArray(JSON_ID_FOR_LINKED_TRIGGER_IDS_FOR_MAX_PLAY_COUNT_FOR_INTENSITY);
        if (linkedTriggerIdsForMaxPlayCountForIntensityJsonArray != null && linkedTriggerIdsForMaxPlayCountForIntensityJsonArray.length() > 0) {
            linkedTriggerIdsForMaxPlayCountForIntensity = jsonArrayToIntArray(linkedTriggerIdsForMaxPlayCountForIntensityJsonArray);
        }

        int[] randomizedTriggerIds = null;
        JSONArray randomizedTriggerIdsJsonArray = triggerResponseJsonObject.optJSONArray(JSON_ID_FOR_RANDOMIZED_TRIGGER_IDS);
        if (randomizedTriggerIdsJsonArray != null && randomizedTriggerIdsJsonArray.length() > 0) {
            randomizedTriggerIds = jsonArrayToIntArray(randomizedTriggerIdsJsonArray);
        }

        return new TriggerResponse(triggerId, isBlocking, disabled, unblockingTriggerIds, intensityTriggerIds, linkedTriggerIdsForMaxPlayCountForIntensity, randomizedTriggerIds, audioAnimationResources, resourcesFolder);
    }

    AudioAnimationResource[] extractAudioAnimationResourcesFromJson(JSONObject resourcesConfigArrayElement) throws JSONException {
        return extractAudioAnimationResourcesFromJson(resourcesConfigArrayElement, false);
    }

    AudioAnimationResource[] extractAudioAnimationResourcesFromJson(JSONObject resourcesConfigArrayElement, boolean isDynamic) throws JSONException {
        AudioAnimationResource[] audioAnimationResources = null;

        // A trigger without "resources" gets null. A present but empty array gives a zero-length
        // array.
        JSONArray resources = resourcesConfigArrayElement.optJSONArray(JSON_ID_FOR_RESOURCES);
        if (resources == null) {
            return audioAnimationResources;
        }

        int resourcesLength = resources.length();
        audioAnimationResources = new AudioAnimationResource[resourcesLength];

        for (int i = 0; i < resourcesLength; i++) {
            JSONObject audioAnimationResourceJsonObject = resources.getJSONObject(i);
            audioAnimationResources[i] = extractAudioAnimationResourceFromJson(audioAnimationResourceJsonObject, isDynamic);
        }

        return audioAnimationResources;
    }

    AudioAnimationResource extractAudioAnimationResourceFromJson(JSONObject audioAnimationResourceJsonObject, boolean isDynamicTrigger) throws JSONException {
        // animation_frames is required. getJSONArray throws when it is absent, which stops parsing
        // of the whole config.
        final JSONArray animationFramesJsonArray = audioAnimationResourceJsonObject.getJSONArray(JSON_ID_FOR_ANIMATION_FRAMES_RESOURCES);
        final String[] animationFrames = jsonArrayToStringArray(animationFramesJsonArray);
        int[] animationFrameResourceIds = null;
        // Dynamic entries keep only the frame names, so their id array stays null.
        if (!isDynamicTrigger) {
            animationFrameResourceIds = resourcesIdsFromResourcesNames(animationFrames, ResourceIdentifier.RESOURCE_TYPE_FOR_IMAGES);
        }
        final int animationLoopCount = audioAnimationResourceJsonObject.getInt(JSON_ID_FOR_ANIMATION_LOOP_COUNT);

        // Entries without audio keep a loop count and id of 0. audioFilePath is never set here, so
        // it is always passed as null.
        int audioLoopCount = 0, audioResourceId = 0;
        String audioResourceName = audioAnimationResourceJsonObject.optString(JSON_ID_FOR_AUDIO_RESOURCE);
        boolean audioResourceIsMediaFile = false;
        String audioFilePath = null;

        if (audioResourceName != null && audioResourceName.length() > 0) {
            // Only static entries are counted; dynamic ones and their reloads are not.
            if (!isDynamicTrigger) {
                audioResourceId = resourceIdentifier.resourceId(audioResourceName, ResourceIdentifier.RESOURCE_TYPE_FOR_AUDIO);
                staticAudioResourcesCount++;
            }
            // audio_loop_count is read only when an audio name is present, and then it is
            // required.
            audioLoopCount = audioAnimationResourceJsonObject.getInt(JSON_ID_FOR_AUDIO_LOOP_COUNT);

            audioResourceIsMediaFile = audioAnimationResourceJsonObject.optBoolean(JSON_ID_FOR_AUDIO_RESOURCE_IS_MEDIA_FILE);
        }

        return new AudioAnimationResource(animationFrameResourceIds, animationFrames, animationLoopCount, audioResourceId, audioResourceName, audioFilePath, audioResourceIsMediaFile, audioLoopCount);
    }

    @Override
    public void updateDynamicAudioAnimationResourcesForTriggerId(int triggerId){
        // A missing file or empty content leaves the existing resources unchanged.
        String resourcesConfig = resourcesConfigForTriggerId(triggerId);
        if(resourcesConfig == null || resourcesConfig.length() == 0){
            return;
        }
        try {
            // The file holds one JSON object, not an array. Its "resources" array replaces the
            // trigger's resources, and isDynamic is true, so no ids are resolved and
            // staticAudioResourcesCount stays unchanged.
            JSONObject resourcesConfigJsonObject = new JSONObject(resourcesConfig);
            triggerResponses[triggerId].audioAnimationResources(extractAudioAnimationResourcesFromJson(resourcesConfigJsonObject, true));
        } catch (JSONException ex) {
            // On a parse error the exception is printed and the previous resources remain.
            ex.printStackTrace();
        }
    }

    String resourcesConfigForTriggerId(int triggerId){
        // The trigger must exist in the table, because its slot is read before the file is looked
        // up.
        String dynamicResourcesFolderPath = triggerResponses[triggerId].dynamicResourceFolderPath();
        // Path is folder/config.txt under externalFilesDirectory; an empty folder value gives
        // config.txt in externalFilesDirectory itself.
        File file = fileUtility.getFile(dynamicResourcesFolderPath + "/config.txt");
        return file != null && file.exists() ? fileUtility.readStringFromFile(file) : null;
    }

    String[] jsonArrayToStringArray(JSONArray jsonArray) throws JSONException {
        int length = jsonArray.length();
        String[] strings = new String[length];

        for (int i = 0; i < length; i++) {
            strings[i] = jsonArray.getString(i);
        }

        return strings;
    }

    int[] jsonArrayToIntArray(JSONArray jsonArray) throws JSONException {
        int length = jsonArray.length();
        int[] integers = new int[length];

        for (int i = 0; i < length; i++) {
            integers[i] = jsonArray.getInt(i);
        }

        return integers;
    }

    /**
     * Returns ids in the same order as the names, one per name, each resolved through
     * ResourceIdentifier with the given type.
     */
    int[] resourcesIdsFromResourcesNames(String[] resourceNames, String type) {
        final int length = resourceNames.length;
        final int resourceIds[] = new int[length];
        for (int j = 0; j < length; j++) {
            resourceIds[j] = resourceIdentifier.resourceId(resourceNames[j], type);
        }
        return resourceIds;
    }

    @Override
    public TriggerResponse triggerResponseByTriggerId(int triggerId) {
        // Returns null for an id that no config element used, and throws for an id outside the
        // array.
        return triggerResponses[triggerId];
    }

    @Override
    public int staticAudioResourcesCount() {
        return staticAudioResourcesCount;
    }
}

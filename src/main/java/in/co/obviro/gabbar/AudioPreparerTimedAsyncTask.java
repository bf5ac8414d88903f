/*
 * Walks every trigger id from 0 to Triggers.MAX_TRIGGER_INDEX and loads each non-media audio
 * resource into the audio pool. A raw id already loaded in this run reuses its cached pooled id,
 * and that id is written back into each resource. Progress is reported after each trigger, and the
 * walk stops early once the inherited timeout flag is set. On success the pool itself is the
 * result; any exception goes to handleException.
 */
package in.co.obviro.gabbar;

import java.util.HashMap;

public class AudioPreparerTimedAsyncTask extends TimedAsyncTask {

    private ResourceReference resourceReference;
    private HashMap<Integer, Integer> pooledIdsByResourceIds;
    private AudioPool audioPool;

    public AudioPreparerTimedAsyncTask(
            ResourceReference resourceReference,
            AudioPool audioPool,
            DelayedExecutor delayedExecutor) {
        this.audioPool = audioPool;
        this.delayedExecutor = delayedExecutor;
        this.resourceReference = resourceReference;
        pooledIdsByResourceIds = new HashMap<Integer, Integer>();
    }

    @Override
    public void run() {
        try {
            prepareEachAudioResource();
            handleSuccessfulCompletion(successResult());
        } catch (Exception ex) {
            ex.printStackTrace();
            handleException(ex);
        }
    }

    void prepareEachAudioResource() {
        final int lastTriggerId = Triggers.MAX_TRIGGER_INDEX;
        int triggerId = 0;
        // The timeout is checked once per trigger, so a timeout takes effect only between
        // triggers, never partway through one.
        while (!timeOutTriggered && triggerId <= lastTriggerId) {
            // A null response here throws NullPointerException, which run() catches and passes to
            // handleException.
            TriggerResponse triggerResponse = resourceReference.triggerResponseByTriggerId(triggerId);
            if (triggerResponse.audioAnimationResources() != null) {
                for (AudioAnimationResource audioAnimationResource : triggerResponse
                        .audioAnimationResources()) {
                    // Media-file audio is not pooled, so it keeps a pooled id of 0.
                    if (!audioAnimationResource.audioResourceIsMediaFile()) {
                        updatePooledAudioResourceId(audioAnimationResource);
                    }
                }
            }
            ++triggerId;
            // Progress is a percentage of the 45 ids walked, e.g. after trigger 21 gives
            // 22*100/45 = 48; after trigger 44 it gives 45*100/45 = 100.
            handleProgressUpdate((triggerId * 100) / (lastTriggerId + 1));
        }
    }

    void updatePooledAudioResourceId(AudioAnimationResource audioAnimationResource) {
        int audioResourceId = audioAnimationResource.audioResourceId();
        // Raw ids of 0 or below mean there is no audio to load. Example: raw 7 loads as pooled 3
        // and is cached; a later resource with raw 7 gets 3 without a second load.
        if (audioResourceId > 0) {
            int pooledResourceId = pooledResourceId(audioResourceId);
            if (pooledResourceId <= 0) {
                pooledResourceId = audioPool.loadAudioResource(audioResourceId);
                storePooledResourceIdTemporarily(audioResourceId, pooledResourceId);
            }
            audioAnimationResource.pooledAudioResourceId(pooledResourceId);
        }
    }

    /**
     * Returns 0 when the raw id has not been loaded yet in this task; a cached value of 0 or below
     * also makes the caller load again.
     */
    int pooledResourceId(int audioResourceId) {
        int pooledResourceId = 0;
        if (pooledIdsByResourceIds.containsKey(audioResourceId)) {
            pooledResourceId = pooledIdsByResourceIds.get(audioResourceId);
        }
        return pooledResourceId;
    }

    void storePooledResourceIdTemporarily(int audioResourceId, int pooledResourceId) {
        pooledIdsByResourceIds.put(audioResourceId, pooledResourceId);
    }

    Object successResult() {
        return audioPool;
    }
}

/*
 * Holds one frame of an animation, of any drawable type, with the trigger and resource index it
 * came from and its frame index. It also records whether the frame starts an animation sequence or
 * ends the trigger's sequence. Values come in through the constructor and are read through the
 * accessors.
 */
package in.co.obviro.gabbar;

public class AnimationFrame<T> {
	private int triggerId;
	T frameDrawable;
	int triggerResourceIndex;
	private int frameIndex;
	boolean isFirstFrameInAnimationSequence;
	private boolean isLastFrameInTriggerSequence;
	
	public AnimationFrame(T frameDrawable, int triggerId, int triggerResourceIndex,
			int frameIndex, boolean isFirstFrameInAnimationSequence, boolean isLastFrameInTriggerSequence) {
		this.frameDrawable = frameDrawable;
		this.triggerId = triggerId;
		this.triggerResourceIndex = triggerResourceIndex;
		this.frameIndex = frameIndex;
		this.isFirstFrameInAnimationSequence = isFirstFrameInAnimationSequence;
		this.isLastFrameInTriggerSequence = isLastFrameInTriggerSequence;
	}

	public int triggerId(){
		return triggerId;
	}

	public T frameDrawable(){
		return frameDrawable;
	}

	public int triggerResourceIndex(){
		return triggerResourceIndex;
	}

	public int frameIndex(){
		return frameIndex;
	}
	public boolean isFirstFrameInAnimationSequence(){
		return isFirstFrameInAnimationSequence;
	}
	public boolean isLastFrameInTriggerSequence(){
		return  isLastFrameInTriggerSequence;
	}
}

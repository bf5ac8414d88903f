/*
 * Plays buffered animation frames on a thread of its own. startAnimation records the trigger,
 * refreshes the frame buffer for it, starts the thread unless the player is already running, and
 * wakes any frame wait so the switch shows at once. The thread loop reads frames from the buffer
 * and shows only those of the current trigger, each for frameDurationInMillis, and tells the start
 * and completion listeners. Pausing only stops frame reading, stopCurrentAnimation only clears the
 * buffer, and terminate ends the loop and tells the buffer to stop buffering.
 */
package in.co.obviro.gabbar;

import java.util.ArrayList;
import java.util.List;

public class AndroidSingleFrameAnimationPlayer<T> implements SingleFrameAnimationPlayer, Runnable {

	AnimationView<T> animationView;

	AudioAnimationResource[] audioAnimationResources;
	int playingResourceIndex;
	int playingFrameResourceId;
	int playingFrameIndex;
	/**
	 * Notified on the player thread, not on the caller's thread.
	 */
	List<FrameSequencePlayStartListener> frameSequencePlayStartListeners;
	List<AnimationCompletionListener> animationCompletionListeners;

	private volatile Thread animationPlayingThread;
	boolean isStopped;
	ResourceReference resourceReference;

	DelayedExecutor delayedExecutor;

	private final Object animationSwitchLock;
	private Object frameLoadLock;
	private volatile boolean paused;
	private volatile boolean terminated;
	/**
	 * Read by the player thread to pick which frames to show; replaced on each startAnimation.
	 */
	private int triggerId;
	private AnimationFramesBuffer<T> animationFramesBuffer;

	public AndroidSingleFrameAnimationPlayer(AnimationView<T> animationView,
			AnimationFramesBuffer<T> animationFramesBuffer,
			ResourceReference resourceReference, DelayedExecutor delayedExecutor) {
		this.animationView = animationView;
		this.animationFramesBuffer = animationFramesBuffer;
		this.resourceReference = resourceReference;

		playingResourceIndex = -1;
		playingFrameIndex = -1;
		this.delayedExecutor = delayedExecutor;
		animationSwitchLock = new Object();
		frameLoadLock = new Object();
		// Starts true so that the first startPlayerThread creates a thread.
		terminated = true;
	}
	
	@Override
	public void startAnimation(int triggerId) {
		this.triggerId = triggerId;
		animationFramesBuffer.updateResources(triggerId, 0);	
		startPlayerThread();
		synchronized (animationSwitchLock) {
			animationSwitchLock.notifyAll();
		}
	}

	@Override
	public void pauseAnimation() {
		paused = true;
	}

	@Override
	public void resumeAnimation() {
		paused = false;
	}

	void startPlayerThread() {
		// A running thread is kept and reused; a new one is made only after terminate.
		if(terminated) {
			terminated = false;
			animationPlayingThread = new Thread(this);
			animationPlayingThread.start();
		}
	}

	@Override
	public void stopCurrentAnimation() {
		// The thread keeps running and waits on the buffer until new frames arrive.
		animationFramesBuffer.clear();
	}

	@Override
	public void terminate() {
		terminated = true;
		animationFramesBuffer.terminateBuffering();
	}
	
	@Override
	public void run() {
		updateNextFrame();
	}
	
	void updateNextFrame() {
		// A thread replaced by a start after terminate ends here too, so only one thread plays.
		while (!terminated && Thread.currentThread() == animationPlayingThread) {
			// While paused, no frame is read from the buffer, so the view keeps its current image.
			if (!paused) {
				loadNewFrameAtRegularIntervals();
			}
		}
	}

	/*
	 * Shows the next buffered frame of the current trigger for a fixed frame duration and notifies the completion
	 * listeners after its last frame; waits on the buffer when no matching frame is available
	 */
	void loadNewFrameAtRegularIntervals() {
		AnimationFrame<T> animationFrame = animationFramesBuffer
				.nextAnimationFrame();
		// A null frame or one from another trigger is not shown; the thread waits on the buffer
		// instead.
		if (animationFrame != null && animationFrame.triggerId() == triggerId) {
			updateFrameInAnimationView(animationFrame);
			waitForDefinedFrameDuration();
			// A switch during the wait ends it early; the finished trigger is then no longer
			// the current one and its completion is not reported.
			if (animationFrame.isLastFrameInTriggerSequence() && animationFrame.triggerId() == triggerId) {
				handlePlayCompletion(triggerId);
			}
		} else {
			waitForBuffer();
		}
	}

	void waitForDefinedFrameDuration() {
		synchronized (animationSwitchLock) {
			try {
				animationSwitchLock.wait(frameDurationInMillis);
			} catch (InterruptedException e) {
				// An interrupt is only printed, and the frame step carries on.
				e.printStackTrace();
			}
		}
	}

	void waitForBuffer() {
		synchronized (animationFramesBuffer) {
			try {
				// Waits for the next enqueue, or one frame duration at most: a notify sent just
				// before this wait is lost, and a full buffer sends no other.
				animationFramesBuffer.wait(frameDurationInMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	void handlePlayCompletion(int triggerId) {
		notifyAnimationCompletionListeners(triggerId);
	}

	void updateFrameInAnimationView(AnimationFrame<T> animationFrame) {
		synchronized (frameLoadLock) {
			animationView.setImage(animationFrame.frameDrawable,
					animationFrame.triggerId(),
					animationFrame.triggerResourceIndex(),
					animationFrame.frameIndex());
			// Start listeners get the player's current trigger id together with the frame's
			// resource index.
			if (animationFrame.isFirstFrameInAnimationSequence) {
				notifyFrameSequencePlayStartListeners(animationFrame
						.triggerResourceIndex);
			}
		}
	}

	void notifyFrameSequencePlayStartListeners(int resourceIndex) {
		// The lists are made on the first add, so null means no listeners.
		if (frameSequencePlayStartListeners != null) {
			for (FrameSequencePlayStartListener frameSequencePlayStartListener : frameSequencePlayStartListeners) {
				frameSequencePlayStartListener.frameSequencePlayStarted(
						triggerId, resourceIndex);
			}
		}
	}

	void notifyAnimationCompletionListeners(int triggerId) {
		if (animationCompletionListeners != null) {
			for (AnimationCompletionListener animationCompletionListener : animationCompletionListeners) {
				animationCompletionListener.animationCompleted(triggerId);
			}
		}

	}

	@Override
	public void addAnimationCompletionListener(
			AnimationCompletionListener animationCompletionListener) {
		if (animationCompletionListeners == null) {
			animationCompletionListeners = new ArrayList<AnimationCompletionListener>();
		}
		animationCompletionListeners.add(animationCompletionListener);
	}

	@Override
	public void addFrameSequencePlayStartListener(
			FrameSequencePlayStartListener frameSequencePlayStartListener) {
		if (frameSequencePlayStartListeners == null) {
			frameSequencePlayStartListeners = new ArrayList<FrameSequencePlayStartListener>();
		}
		frameSequencePlayStartListeners.add(frameSequencePlayStartListener);
	}


}

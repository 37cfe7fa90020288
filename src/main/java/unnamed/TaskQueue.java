/*
 * Runs queued Runnables one at a time on a background thread that exists only while work is
 * pending. enqueue adds under the queue's monitor and then calls ensureExecutor, which creates a
 * TaskExecutor if none is set; the executor polls and runs tasks until the queue is empty or it is
 * interrupted, then clears itself and starts a replacement if tasks remain.
 */
package unnamed;

import java.util.LinkedList;
import java.util.Queue;

public class TaskQueue
{
	public static final String TAG = "TaskQueue";

	public final Queue<Runnable> queue;

	public final Object lock;

	public TaskExecutor executor;

	public TaskQueue()
	{
		lock = new Object();
		executor = null;
		queue = new LinkedList<Runnable>();
	}

	public void clear()
	{
		synchronized (queue)
		{
			queue.clear();
		}
	}

	public boolean isEmpty()
	{
		synchronized (queue)
		{
			return queue.isEmpty();
		}
	}

	public void enqueue(final Runnable command)
	{
		synchronized (queue)
		{
			queue.offer(command);
		}

		ensureExecutor();
	}

	public final Runnable pollTask()
	{
		synchronized (queue)
		{
			return queue.poll();
		}
	}

	public final void resetExecutor()
	{
		synchronized (lock)
		{
			executor = null;
		}
	}

	public int size()
	{
		synchronized (queue)
		{
			return queue.size();
		}
	}

	public final void ensureExecutor()
	{
		// Unlocked fast path; the check repeats under lock so two callers cannot both create an
		// executor.
		if (executor != null)
		{
			return;
		}

		synchronized (lock)
		{
			if (executor == null)
			{
				executor = new TaskExecutor();
			}
		}
	}

	public class TaskExecutor extends Thread
	{
		public TaskExecutor()
		{
			start();
			Logger.debug(TAG, "TaskQueue#TaskExecutor is created");
		}

		public void runTask(final Runnable task)
		{
			// Exceptions from a task are logged and swallowed so the remaining tasks still run;
			// Errors are not caught here.
			try
			{
				if (task != null)
				{
					task.run();
				}
			}
			catch (Exception e)
			{
				Logger.error(TAG, "TaskQueue#TaskExecutor catch exception during execute task");
				Logger.logException(TAG, e);
			}
		}

		@Override
		public void run()
		{
			Logger.debug(TAG, "TaskQueue#TaskExecutor is started");

			try
			{
				while (!isEmpty())
				{
					Logger.log(1, TAG, "TaskQueue#TaskExecutor execute a task :: Queue Size = " + queue.size());
					runTask(pollTask());

					if (isInterrupted())
					{
						Logger.log(3, TAG, "TaskQueue#TaskExecutor is interrupted");
						break;
					}
				}
			}
			finally
			{
				// Resetting before re-checking the queue covers a task enqueued after the loop
				// ended: its ensureExecutor may have seen this executor, so this check starts a
				// new one.
				resetExecutor();

				if (!isEmpty())
				{
					Logger.log(1, TAG, "TaskQueue#TaskExecutor will be restarted :: Queue is not empty");
					ensureExecutor();
				}
				else
				{
					Logger.log(0, TAG, "TaskQueue#TaskExecutor is finished");
				}
			}
		}
	}
}

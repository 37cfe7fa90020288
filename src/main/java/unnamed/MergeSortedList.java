/*
 * Merges the lists delivered by several sources into one backpressured stream by repeatedly
 * emitting the comparator-smallest head among them. The coordinator creates one inner subscriber
 * per source, sized by the source's count(), and stores the latest list each one delivers.
 * Draining starts only after every slot has a list. Each list has its own cursor in indexes that
 * advances as its head is emitted. The coordinator doubles as an AtomicInteger work counter, so
 * only one thread drains at a time. Completion is signalled once every cursor reaches its list's
 * end, not when the sources complete.
 */
package unnamed;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

public final class MergeSortedList<T> extends Flowable<T> {
   public final Observable2<List<T>> source;
   public final Comparator<? super T> comparator;

   public MergeSortedList(Observable2<List<T>> source, Comparator<? super T> comparator) {
      this.source = source;
      this.comparator = comparator;
   }

   @Override
   public void subscribeActual(Subscriber<? super T> s) {
      // Downstream receives the coordinator before the inners subscribe, so requests can arrive
      // before any list; they accumulate until all lists are in.
      MergeSortedList.MergeSortedCoordinator<T> parent = new MergeSortedList.MergeSortedCoordinator(s, this.source.count(), this.comparator);
      s.onSubscribe(parent);
      this.source.subscribe(parent.subscribers);
   }

   public static final class MergeSortedCoordinator<T> extends AtomicInteger implements Subscription {
      public static final long serialVersionUID = 3481980673745556697L;
      public final Subscriber<? super T> downstream;
      public final AtomicLong requested = new AtomicLong();
      public final MergeSortedList.MergeSortedInner<T>[] subscribers;
      public final List<T>[] values;
      public final int[] indexes;
      public final Comparator<? super T> comparator;
      public final AtomicInteger remaining = new AtomicInteger();
      public final AtomicReference<Throwable> error = new AtomicReference();
      public volatile boolean cancelled;

      /**
       * remaining starts at n and counts down as lists arrive. With n of 0 it is already 0, so the
       * first request drains and finds no head, completing at once.
       */
      public MergeSortedCoordinator(Subscriber<? super T> s, int n, Comparator<? super T> comparator) {
         this.downstream = s;
         this.comparator = comparator;
         MergeSortedList.MergeSortedInner<T>[] a = new MergeSortedList.MergeSortedInner[n];

         for(int i = 0; i < n; ++i) {
            a[i] = new MergeSortedList.MergeSortedInner(this, i);
         }

         this.subscribers = a;
         this.values = new List[n];
         this.indexes = new int[n];
         this.remaining.lazySet(n);
      }

      @Override
      public void request(long n) {
         if (SubscriptionHelper.validate(n)) {
            BackpressureHelper.add(this.requested, n);
            // Until all lists have arrived, the request is only recorded; the final innerNext
            // starts the first drain.
            if (this.remaining.get() == 0) {
               this.drain();
            }
         }

      }

      @Override
      public void cancel() {
         if (!this.cancelled) {
            this.cancelled = true;
            this.cancelAll();
            // If no drain is running, the lists are released here, and the raised counter keeps
            // any later drain from entering. Otherwise the running drain sees cancelled on its
            // next pass and clears them.
            if (this.getAndIncrement() == 0) {
               Arrays.fill(this.values, (Object)null);
            }
         }

      }

      public void cancelAll() {
         MergeSortedList.MergeSortedInner[] inners = this.subscribers;
         int count = inners.length;

         for(int i = 0; i < count; ++i) {
            MergeSortedList.MergeSortedInner<T> inner = inners[i];
            inner.cancel2();
         }

      }

      /**
       * Stores the list in this inner's slot. The decrement that brings remaining to zero, meaning
       * all n lists were counted, starts the drain.
       */
      public void innerNext(List<T> t, int index) {
         this.values[index] = t;
         if (this.remaining.decrementAndGet() == 0) {
            this.drain();
         }

      }

      /**
       * The first error wins and triggers a drain to forward it; a different later error goes to
       * the global handler, and a repeat of the same one is dropped. Drain checks the error before
       * touching any list, so this works even before all lists have arrived.
       */
      public void onError2(Throwable t) {
         if (this.error.compareAndSet(null, t)) {
            this.drain();
         } else if (t != this.error.get()) {
            RxJavaPlugins.onError(t);
         }

      }

      /**
       * Only the caller that moves the counter from 0 runs the loop; other callers just raise the
       * count, and that makes the running loop take another pass.
       */
      public void drain() {
         if (this.getAndIncrement() == 0) {
            Subscriber<? super T> a = this.downstream;
            List[] lists = this.values;
            int[] offsets = this.indexes;
            int missing = offsets.length;
            int missed = 1;

            while(true) {
               while(true) {
                  long r = this.requested.get();

                  long e;
                  for(e = 0L; e != r; ++e) {
                     if (this.cancelled) {
                        Arrays.fill(lists, (Object)null);
                        return;
                     }

                     Throwable ex = (Throwable)this.error.get();
                     if (ex != null) {
                        this.cancelAll();
                        Arrays.fill(lists, (Object)null);
                        a.onError(ex);
                        return;
                     }

                     // Keeps the head the comparator ranks lowest; only c > 0 replaces min, so on
                     // a tie the earlier list wins. Example: heads 3, 1, 1 from lists 0, 1, 2 give
                     // compare(3,1) > 0, which picks list 1, then compare(1,1) == 0, which keeps
                     // list 1.
                     int smallestIndex = -1;
                     T min = null;

                     for(int i = 0; i < missing; ++i) {
                        List<T> list = lists[i];
                        int index = offsets[i];
                        if (list.size() != index) {
                           if (min == null) {
                              min = list.get(index);
                              smallestIndex = i;
                           } else {
                              T next = list.get(index);

                              int c;
                              try {
                                 c = this.comparator.compare(min, next);
                              } catch (Throwable compareError) {
                                 Exceptions.throwIfFatal(compareError);
                                 this.cancelAll();
                                 Arrays.fill(lists, (Object)null);
                                 if (!this.error.compareAndSet(null, compareError)) {
                                    RxJavaPlugins.onError(compareError);
                                 }

                                 a.onError((Throwable)this.error.get());
                                 return;
                              }

                              if (c > 0) {
                                 min = next;
                                 smallestIndex = i;
                              }
                           }
                        }
                     }

                     // No list has an element left, so the merge completes even with demand
                     // outstanding.
                     if (min == null) {
                        Arrays.fill(lists, (Object)null);
                        a.onComplete();
                        return;
                     }

                     // Advancing the chosen cursor consumes its head; the lists themselves are
                     // only read.
                     a.onNext(min);
                     ++offsets[smallestIndex];
                  }

                  // With demand used up, this still checks for cancel, error, or every cursor at
                  // its end, so completion is signalled without waiting for another request.
                  if (e == r) {
                     if (this.cancelled) {
                        Arrays.fill(lists, (Object)null);
                        return;
                     }

                     Throwable ex = (Throwable)this.error.get();
                     if (ex != null) {
                        this.cancelAll();
                        Arrays.fill(lists, (Object)null);
                        a.onError(ex);
                        return;
                     }

                     boolean empty = true;

                     for(int i = 0; i < missing; ++i) {
                        if (offsets[i] != lists[i].size()) {
                           empty = false;
                           break;
                        }
                     }

                     if (empty) {
                        Arrays.fill(lists, (Object)null);
                        a.onComplete();
                        return;
                     }
                  }

                  // Unbounded demand (Long.MAX_VALUE) is left alone; otherwise the number emitted
                  // in this pass is subtracted.
                  if (e != 0L && r != 9223372036854775807L) {
                     this.requested.addAndGet(-e);
                  }

                  // If no drain call arrived during this pass, subtracting missed brings the
                  // counter to zero and the loop exits; otherwise it loops again with the newer
                  // count.
                  int current = this.get();
                  if (current == missed) {
                     current = this.addAndGet(-missed);
                     if (current == 0) {
                        return;
                     }
                  }
                  missed = current;
               }
            }
         }

      }
   }

   /**
    * Per-source subscriber that owns its own subscription and requests unbounded items through
    * setOnce. It forwards each list together with its slot index, and routes errors to the
    * coordinator.
    */
   public static final class MergeSortedInner<T> extends AtomicReference<Subscription> implements FlowableSubscriber<List<T>> {
      public static final long serialVersionUID = 6751017204873808094L;
      public final MergeSortedList.MergeSortedCoordinator<T> parent;
      public final int index;

      public MergeSortedInner(MergeSortedList.MergeSortedCoordinator<T> parent, int index) {
         this.parent = parent;
         this.index = index;
      }

      @Override
      public void onSubscribe(Subscription s) {
         SubscriptionHelper.setOnce(this, s, Long.MAX_VALUE);
      }

      @Override
      public void onNext(List<T> t) {
         this.parent.innerNext(t, this.index);
      }

      @Override
      public void onError(Throwable t) {
         this.parent.onError2(t);
      }

      /**
       * Completion is ignored because the coordinator ends the merge from its cursors, not from
       * source completion.
       */
      @Override
      public void onComplete() {
      }

      public void cancel2() {
         SubscriptionHelper.cancel(this);
      }
   }
}

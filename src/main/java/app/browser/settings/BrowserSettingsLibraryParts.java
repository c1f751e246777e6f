// The library code that was merged into BrowserSettings (focus search, Bundle/continuation helpers,
// text spans, OkHttp header and host checks, emoji config), moved here unchanged. Nothing in the app
// reaches it; this file is left out of the build (pom.xml).
package app.browser.settings;

import F1.A_2;
import F1.P_2;
import F1.d0_2;

/**
 * Mixes static helpers with abstract hooks. loadFromHolder is the only concrete method that calls
 * an abstract one, and a subclass must implement every abstract method before it can be created.
 * The static methods share no state and need no instance.
 */
abstract class BrowserSettingsLibraryParts {

    /**
     * Direction values are View.FOCUS_LEFT (17), FOCUS_UP (33), FOCUS_RIGHT (66) and FOCUS_DOWN
     * (130), and any other value throws. For left, an active span of 100..200 and a candidate of
     * 50..150 give true, since 200 > 150 and 100 > 50.
     */
    public static boolean isBeyondDirection(int direction, @NonNull Rect activeRect, @NonNull Rect candidateRect) {
        return switch (direction) {
            case 17 -> (activeRect.right > candidateRect.right || activeRect.left >= candidateRect.right)
                    && activeRect.left > candidateRect.left;
            // Up mirrors left on the vertical axis. An active span of 100..200 and a candidate of
            // 40..120 give true, since 200 > 120 and 100 > 40.
            case 33 -> (activeRect.bottom > candidateRect.bottom || activeRect.top >= candidateRect.bottom)
                    && activeRect.top > candidateRect.top;
            // Right and down flip the comparisons. For right, an active span of 100..200 and a
            // candidate of 150..260 give true, since 100 < 150 and 200 < 260.
            case 66 -> (activeRect.left < candidateRect.left || activeRect.right <= candidateRect.left)
                    && activeRect.right < candidateRect.right;
            case 130 -> (activeRect.top < candidateRect.top || activeRect.bottom <= candidateRect.top)
                    && activeRect.bottom < candidateRect.bottom;
            default -> throw new IllegalArgumentException(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        };
    }

    /**
     * isBetterFocusCandidate compares this gap with the far-edge distance of the other rect. A
     * candidate that overlaps or only touches scores 0 either way.
     */
    public static int distanceInDirection(int direction, @NonNull Rect activeRect, @NonNull Rect candidateRect) {
        return switch (direction) {
            // Gap along the direction of travel, clamped to 0 when the rects overlap. An active
            // left of 100 and a candidate right of 40 give 60.
            case 17 -> Math.max(0, activeRect.left - candidateRect.right);
            case 33 -> Math.max(0, activeRect.top - candidateRect.bottom);
            // For right the gap runs from the active right edge to the candidate's left edge, so
            // 200 and 260 give 60, and a candidate left of 180 gives 0.
            case 66 -> Math.max(0, candidateRect.left - activeRect.right);
            case 130 -> Math.max(0, candidateRect.top - activeRect.bottom);
            default -> throw new IllegalArgumentException(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        };
    }

    public static int centerDistanceInDirection(int direction, @NonNull Rect activeRect, @NonNull Rect candidateRect) {
        return switch (direction) {
            // Distance between centres on the cross axis. Active top 0 with height 100 and
            // candidate top 80 with height 40 give |50 - 100| = 50.
            case 17, 66 -> Math.abs(activeRect.top + activeRect.height() / 2
                    - (candidateRect.top + candidateRect.height() / 2));
            // For up and down the centres are compared on x instead. Halving uses integer
            // division, so a width of 5 puts the centre at left + 2. Active left 0 with width 100
            // and candidate left 30 with width 5 give |50 - 32| = 18.
            case 33, 130 -> Math.abs(activeRect.left + activeRect.width() / 2
                    - (candidateRect.left + candidateRect.width() / 2));
            default -> throw new IllegalArgumentException(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        };
    }

    public static boolean isBetterFocusCandidate(int direction, @NonNull Rect activeRect, @NonNull Rect candidateRect,
                                                 @NonNull Rect otherRect) {
        // True only when the candidate is in the beam and otherRect is not. When both or neither
        // are in the beam this returns false, and the tie must be broken elsewhere.
        boolean candidateInBeam = isInBeamOfDirection(direction, activeRect, candidateRect);
        // Both beam tests always run. When candidateInBeam is false, or otherRect is also in the
        // beam, control skips to the final return false.
        if (!isInBeamOfDirection(direction, activeRect, otherRect) && candidateInBeam) {
            boolean otherNotBeyond = switch (direction) {
                case 17 -> activeRect.left < otherRect.right;
                // Moving up with an active top of 100, an other rect whose bottom is 120 still
                // reaches that edge, so the candidate wins here. A bottom of 90 lies fully past it
                // and goes on to the distance test.
                case 33 -> activeRect.top < otherRect.bottom;
                case 66 -> activeRect.right > otherRect.left;
                case 130 -> activeRect.bottom > otherRect.top;
                default -> throw new IllegalArgumentException(
                        "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
            };
            // If otherRect is not fully past the active edge in this direction, the in-beam
            // candidate wins outright.
            if (otherNotBeyond) {
                return true;
            }
            // For left and right, the in-beam candidate always wins at this point. For up and down
            // it must also be nearer than the far edge of otherRect, with that distance floored at
            // 1.
            if (direction != 17 && direction != 66) {
                // Example for up: active top 100 and candidate bottom 70 give 30, and other top 40
                // gives a far-edge distance of 60. Since 30 < 60 the result is true. A candidate
                // bottom of 30 gives 70 and returns false.
                int candidateDistance = distanceInDirection(direction, activeRect, candidateRect);
                // Distance from the active rect to the far edge of the other rect.
                int otherFarEdgeDistance = switch (direction) {
                    case 17 -> activeRect.left - otherRect.left;
                    case 33 -> activeRect.top - otherRect.top;
                    case 66 -> otherRect.right - activeRect.right;
                    case 130 -> otherRect.bottom - activeRect.bottom;
                    default -> throw new IllegalArgumentException(
                            "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
                };
                // Because of the floor of 1, a far-edge distance of 0 or below lets only a
                // candidate at distance 0 win.
                if (candidateDistance >= Math.max(1, otherFarEdgeDistance)) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    public static boolean isInBeamOfDirection(int direction, @NonNull Rect activeRect, @NonNull Rect candidateRect) {
        return switch (direction) {
            // Edges are inclusive, so a rect that only touches the active rect's span counts as in
            // the beam.
            case 17, 66 -> candidateRect.bottom >= activeRect.top && candidateRect.top <= activeRect.bottom;
            // Up and down test the horizontal span instead. Active 100..200 and candidate 200..300
            // share the point 200 and count as in the beam, while a candidate starting at 201 does
            // not.
            case 33, 130 -> candidateRect.right >= activeRect.left && candidateRect.left <= activeRect.right;
            default -> throw new IllegalArgumentException(
                    "direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.");
        };
    }


    @Nullable
    public static Object getParcelableCompat(@NonNull Bundle bundle, @NonNull String key) {
        // On API 34 and above, the expected class is passed to H.b_2.a. Below that, the raw value
        // is returned only if it is a d.a_2, so a wrong type yields null instead of a
        // ClassCastException.
        return Build.VERSION.SDK_INT >= 34
                ? H.b_2.a(bundle, key, d.a_2.class)
                : getParcelableCompatRaw(bundle, key);
    }

    private static Object getParcelableCompatRaw(Bundle bundle, String key) {
        Parcelable p = bundle.getParcelable(key);
        // isInstance is false for null, so a missing key also returns null.
        return d.a_2.class.isInstance(p) ? p : null;
    }

    /**
     * Returns the argument itself unless it is a W3.c_2 whose intercepted() gives a non-null
     * result.
     */
    public static U3.d_2 intercepted(@NonNull U3.d_2 continuation) {
        W3.c_2 continuationImpl;
        if (continuation instanceof W3.c_2) {
            continuationImpl = (W3.c_2) continuation;
        } else {
            continuationImpl = null;
        }
        if (continuationImpl != null) {
            U3.d_2<Object> interceptedContinuation = continuationImpl.intercepted();
            if (interceptedContinuation != null) {
                return interceptedContinuation;
            }
        }
        return continuation;
    }


    /**
     * Values built here are what throwOnFailure tests for with instanceof, so passing one to it
     * makes that call throw.
     */
    public static final R3.e_2 createFailure(@NonNull Throwable exception) {
        return new R3.e_2(exception);
    }

    public static void setSurroundingText(@NonNull EditorInfo editorInfo, @Nullable CharSequence text,
                                          int selectionHead, int selectionEnd) {
        // The Bundle is created only when absent. An existing one keeps its other keys, and the
        // three puts below always have a Bundle to write into.
        if (editorInfo.extras == null) {
            editorInfo.extras = new Bundle();
        }
        // The text is copied so later edits to the caller's text do not change what the input
        // method receives; null stays null. The keys are the ones EditorInfoCompat reads.
        SpannableStringBuilder textCopy = text != null ? new SpannableStringBuilder(text) : null;
        editorInfo.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", textCopy);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead);
        editorInfo.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd);
    }

    public static Drawable getDrawable(@NonNull Context context, int resId) {
        return l.I0_2.b().c(context, resId);
    }

    public abstract int getDecoratedStart(View view);

    public abstract int getChildCount();

    public abstract void resetScrollState();

    public abstract int getPaddingEnd();

    public abstract void setMarginsForPosition(ViewGroup.MarginLayoutParams marginParams, int position, int decoratedStart);

    public abstract void setDragOffset(int dragOffset);

    public abstract void setInteractive(boolean enabled);

    public abstract int getChildStart();

    public abstract int getPendingCount();

    public abstract boolean isViewVisible(View view);

    public abstract boolean canScrollVertically(float velocityX, float velocityY);

    public abstract int getHeaderHeight(CoordinatorLayout coordinatorLayout);

    public abstract int getPaddingStartOffset();

    public abstract void setFontStyle(Typeface typeface, boolean unused);

    public abstract void setScrollState(int state);

    public abstract void setDragEnabled(boolean state);

    public abstract boolean isSwipeable(View view, float velocity);

    public abstract float getScale(int index);

    public abstract boolean shouldAnimateFling(float velocity);

    public abstract int getMarginSizeTotal(ViewGroup.MarginLayoutParams marginParams);

    public abstract void flushPending();

    /**
     * loadFromHolder passes the holder's own buffer object here, not a copy, so an implementation
     * that moves the buffer's position also moves the holder's.
     */
    public abstract J_2 loadFromBuffer(c1.a_2 bufferHolder, ByteBuffer buf);

    public J_2 loadFromHolder(c1.a_2 holder) {
        ByteBuffer sourceBuffer = holder.q;
        // The buffer must sit at position 0 and be array-backed with a zero array offset. That
        // condition is handed to u0.a_2.f before loadFromBuffer runs.
        u0.a_2.f((sourceBuffer.position() == 0) && sourceBuffer.hasArray() && (sourceBuffer.arrayOffset() == 0));
        return this.loadFromBuffer(holder, sourceBuffer);
    }

    /**
     * Negative values fold the same way. -1L gives 0, since its high and low halves are both all
     * ones and cancel.
     */
    public static int hashLong(long j) {
        // Folds the high 32 bits into the low ones, as Long.hashCode does, so 1L << 32 hashes to
        // 1.
        return (int) (j ^ (j >>> 32));
    }

    @NonNull
    public static String escapeBytes(@NonNull com.google.crypto.tink.shaded.protobuf.ByteString byteString) {
        StringBuilder sb = new StringBuilder(byteString.size());

        for(int byteIndex = 0; byteIndex < byteString.size(); ++byteIndex) {
            byte byteValue = byteString.byteAt(byteIndex);
            // Named escapes cover bytes 7 to 13 plus the double quote, the single quote and the
            // backslash. Bytes 0 to 6 and 14 to 31 have no named escape and take the octal form
            // below.
            switch (byteValue) {
                case 7 -> sb.append("\\a");
                case 8 -> sb.append("\\b");
                case 9 -> sb.append("\\t");
                case 10 -> sb.append("\\n");
                case 11 -> sb.append("\\v");
                case 12 -> sb.append("\\f");
                case 13 -> sb.append("\\r");
                case 34 -> sb.append("\\\"");
                case 39 -> sb.append("\\'");
                case 92 -> sb.append("\\\\");
                default -> {
                    // Java bytes are signed, so values 128..255 arrive negative and fall under the
                    // < 32 test. The masks keep only the low bits, so byte 0xFF gives "\377" and 0
                    // gives "\000".
                    if (byteValue < 32 || byteValue > 126) {
                        sb.append('\\');
                        // The three octal digits come from 2, 3 and 3 bits, high first, so byte 27
                        // gives "\033".
                        sb.append((char)(48 + (byteValue >>> 6 & 3)));
                        sb.append((char)(48 + (byteValue >>> 3 & 7)));
                        sb.append((char)(48 + (byteValue & 7)));
                    }
                    else sb.append((char)byteValue);
                }
            }
        }

        return sb.toString();
    }

    /**
     * Inserts a no-op animator at index 0 of the caller's list, changing that list in place. It
     * lasts until the latest child ends, so the set's total duration covers every child. Delays
     * and durations of (100, 200) and (0, 250) give 300.
     */
    public static void playTogetherWithDelay(@NonNull AnimatorSet animatorSet, @NonNull ArrayList<Animator> arrayList) {
        // An empty list leaves the spacer at duration 0, and the set then plays only the spacer.
        long totalDuration = 0L;

        for (Animator animator : arrayList) {
            long endTime = animator.getStartDelay() + animator.getDuration();
            totalDuration = Math.max(totalDuration, endTime);
        }

        Animator delayAnimator = ValueAnimator.ofInt(0, 0);
        delayAnimator.setDuration(totalDuration);
        // The spacer goes into the very list the caller passed, so calling this twice on one list
        // adds two spacers.
        arrayList.add(0, delayAnimator);
        animatorSet.playTogether(arrayList);
    }

    public static void setExclusiveSpan(@NonNull SpannableStringBuilder builder,
                                        @NonNull Object span, int start, int end) {
        // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. Existing spans of the same class with
        // exactly this range and flag are removed first, so repeated calls replace rather than
        // stack. Spans with other ranges or flags stay.
        Object[] spans = builder.getSpans(start, end, span.getClass());

        for (Object existing : spans) {
            if (builder.getSpanStart(existing) == start && builder.getSpanEnd(existing) == end && builder.getSpanFlags(existing) == 33) {
                builder.removeSpan(existing);
            }
        }

        builder.setSpan(span, start, end, 33);
    }

    /**
     * Returns 0 while the layout count or the state count is zero, or while either child is null.
     * Without smooth scrollbars the extent counts item positions: P_2.H values of 3 and 7 give 5.
     * With smooth scrollbars it is the pixel span between the two children, capped at
     * orientationHelper.l().
     */
    public static int computeScrollExtent(@NonNull d0_2 state,
                                          @NonNull A_2 orientationHelper,
                                          @Nullable View startChild,
                                          @Nullable View endChild,
                                          @NonNull P_2 layoutManager,
                                          boolean smoothScrollbarEnabled) {
        if (layoutManager.v() != 0 && state.b() != 0 && startChild != null && endChild != null) {
            if (!smoothScrollbarEnabled) {
                // The difference is taken as an absolute value, so P_2.H values of 7 and 3 also
                // give 5.
                return Math.abs(P_2.H(startChild) - P_2.H(endChild)) + 1;
            }
            // With b of 700 for the end child and e of 200 for the start child the span is 500,
            // and an l() of 400 then caps it at 400.
            int extent = orientationHelper.b(endChild) - orientationHelper.e(startChild);
            return Math.min(orientationHelper.l(), extent);
        }
        return 0;
    }

    public static int computeScrollOffsetWithin(@NonNull d0_2 state,
                                               @NonNull A_2 orientationHelper,
                                               @Nullable View firstVisibleView,
                                               @Nullable View lastVisibleView,
                                               @NonNull P_2 layoutManager,
                                               boolean smoothScrollbarEnabled,
                                               boolean reverseLayout) {
        if (layoutManager.v() != 0 && state.b() != 0 && firstVisibleView != null && lastVisibleView != null) {
            // The two views may come in either order. min and max of their P_2.H values give the
            // lower and upper positions used below.
            int verticalScrollOffset = Math.min(P_2.H(firstVisibleView), P_2.H(lastVisibleView));
            int maxVerticalScrollOffset = Math.max(P_2.H(firstVisibleView), P_2.H(lastVisibleView));
            // With reverseLayout the position counts from the other end. A state count of 20 and a
            // larger P_2.H of 7 give 12.
            int minPosition = reverseLayout ? Math.max(0, state.b() - maxVerticalScrollOffset - 1) : Math.max(0, verticalScrollOffset);
            if (!smoothScrollbarEnabled) {
                // Without smooth scrollbars the offset is that position itself, in the same item
                // units as the non-smooth result of computeScrollRange.
                return minPosition;
            } else {
                int itemsBefore = Math.abs(orientationHelper.b(lastVisibleView) - orientationHelper.e(firstVisibleView));
                int laidOutArea = Math.abs(P_2.H(firstVisibleView) - P_2.H(lastVisibleView)) + 1;
                // Smooth offset: a span of 500 px across 5 laid-out items averages 100 px per
                // item, so a position of 12 maps to 1200 before the edge correction is added.
                float avgSizePerRow = (float)itemsBefore / (float)laidOutArea;
                // The last term adds k() minus the first view's e. With k() of 0 and e of -30 it
                // adds 30, so the example above becomes 1230 before rounding.
                return Math.round((float)minPosition * avgSizePerRow + (float)(orientationHelper.k() - orientationHelper.e(firstVisibleView)));
            }
        } else return 0;
    }

    public static void checkRadix(int radix) {
        i4.a_2 validRange = new i4.c_2(2, 36, 1);
        // A radix below 2 always throws. The message shows the value and appends a range built
        // from 2 and 36.
        if (2 > radix || radix > validRange.n) {
            throw new IllegalArgumentException(StringHelper.buildMessage(radix, "radix ", " was not in valid range ")
                    .append(new i4.c_2(2, 36, 1)).toString());
        }
    }

    public static boolean hasInputType(@NonNull EditText editText) {
        // Input type 0 is InputType.TYPE_NULL, the non-editable type, so such fields give false.
        return editText.getInputType() != 0;
    }

    public static int computeScrollRange(@NonNull d0_2 state, @NonNull A_2 orientationHelper,
                                         @Nullable View startChild, @Nullable View endChild, @NonNull P_2 layoutManager,
                                         boolean smoothScrollbarEnabled) {
        if (layoutManager.v() != 0 && state.b() != 0 && startChild != null && endChild != null) {
            if (!smoothScrollbarEnabled) {
                // Without smooth scrollbars the range is the state count itself, in the same units
                // as the position-based extent and offset. In the smooth case, 500 px across 5
                // laid-out items with a state count of 20 estimates 2000.
                return state.b();
            } else {
                // Positions are counted inclusively, so children at 3 and 7 give 5 laid-out items.
                int laidOutArea = Math.abs(P_2.H(startChild) - P_2.H(endChild)) + 1;
                // The int cast truncates the float result toward zero, so an estimate of 1999.6
                // becomes 1999.
                return (int)((float)(orientationHelper.b(endChild) - orientationHelper.e(startChild)) / (float)laidOutArea * (float)state.b());
            }
        } else return 0;
    }

    /**
     * Nothing is emitted for an empty timeline. With the start time -9223372036854775807, every
     * segment is emitted from index 0 and no partial chunk is made.
     */
    public static void emitChunksForSeek(@NonNull q1.d_2 timeline, @NonNull q1.k_2 seekTarget, @NonNull u0.c_2 chunkConsumer) {
        // An empty timeline returns before any lookup by time or index runs.
        if (timeline.z() == 0) return;
        long startTimeUs = seekTarget.a;
        int startIndex;
        if (startTimeUs == -9223372036854775807L) {
            startIndex = 0;
        } else {
            startIndex = timeline.f(startTimeUs);
            // A -1 from timeline.f sets startIndex to timeline.z(). The forward loop then emits
            // nothing, and only the wrap-around part can produce output.
            if (startIndex == -1) {
                startIndex = timeline.z();
            } else if (startIndex > 0 && timeline.v(startIndex - 1) == startTimeUs) {
                // Here the event just before startIndex sits exactly at the start time, so it is
                // taken as the start. If f gives 4 and v(3) equals the start time, emission begins
                // at 3.
                startIndex--;
            }
        }

        boolean boundarySegment = false;
        if (startTimeUs != -9223372036854775807L) {
            List cues = timeline.p(startTimeUs);
            long firstEventTimeUs = timeline.v(startIndex);
            // When there are cues and the start time falls strictly before the event at
            // startIndex, a partial chunk covering the gap is emitted first. A start of 1500 and
            // an event at 2000 give a length of 500.
            if (!cues.isEmpty() && startIndex < timeline.z() && startTimeUs < firstEventTimeUs) {
                chunkConsumer.a(new q1.a_2(cues, startTimeUs, firstEventTimeUs - startTimeUs));
                boundarySegment = true;
            }
        }

        // Each forward segment passes through emitSegment, which skips segments without cues and
        // drops zero-length gaps.
        for (int segIdx = startIndex; segIdx < timeline.z(); ++segIdx) {
            emitSegment(timeline, segIdx, chunkConsumer);
        }

        // When seekTarget.b is set, the segments before the start are emitted afterwards. A
        // boundary chunk is then closed with the piece from the segment's own start up to the
        // start time, so the pieces before and after the start cover the whole segment.
        if (seekTarget.b) {
            // Decrementing startIndex keeps the segment split at the start time out of the wrap
            // loop, since its two halves are emitted as separate chunks.
            if (boundarySegment) --startIndex;

            // With startIndex 4 and a boundary chunk, the index drops to 3. Segments 0 to 2 are
            // then emitted whole, and the piece from v(3) up to the start time comes from the
            // closing chunk.
            for (int segIdx = 0; segIdx < startIndex; ++segIdx) {
                emitSegment(timeline, segIdx, chunkConsumer);
            }

            if (boundarySegment) {
                List cues = timeline.p(startTimeUs);
                long segmentStartUs = timeline.v(startIndex);
                // Continuing the 1500 example, a segment starting at 1000 gets a closing piece of
                // 500. Together with the front piece of 500, that covers the segment's full 1000.
                chunkConsumer.a(new q1.a_2(cues, segmentStartUs, startTimeUs - timeline.v(startIndex)));
            }
        }
    }

    /**
     * Segments without cues are skipped before the last-index check. An empty final segment
     * therefore returns quietly, while a non-empty one throws because no following event time can
     * end it. Zero or negative durations are dropped.
     */
    public static void emitSegment(@NonNull q1.d_2 timeline, int segmentIndex, @NonNull u0.c_2 chunkConsumer) {
        long startTimeUs = timeline.v(segmentIndex);
        List cues = timeline.p(startTimeUs);
        if (cues.isEmpty()) return;
        if (segmentIndex == timeline.z() - 1) throw new IllegalStateException();
        // Events at 1000 and 1400 give a duration of 400. Two events at the same time give 0, and
        // nothing is emitted.
        long durationUs = timeline.v(segmentIndex + 1) - timeline.v(segmentIndex);
        if (durationUs > 0L) chunkConsumer.a(new q1.a_2(cues, startTimeUs, durationUs));
    }

    public static boolean objectsEqual(@Nullable Object first, @Nullable Object second) {
        // Two nulls count as equal, and a null first argument never reaches equals.
        return first == second || (first != null && first.equals(second));
    }

    public static void checkHeaderValue(@NonNull String source, @NonNull String name) {
        for (int index = 0; index < source.length(); ++index) {
            char codePoint = source.charAt(index);
            // Values allow tab and 0x20..0x7E. Any other control character, DEL or non-ASCII
            // character throws, and the message gives the character and its index.
            if (codePoint != '\t' && (' ' > codePoint || codePoint >= '\u007f')) {
                String disallowedKey = u4.b_2.i("Unexpected char %#04x at %d in %s value", (int)codePoint, index, name);
                // When u4.b_2.q(name) is true the value is left out and the message ends after the
                // name. Otherwise ": " and the whole value are appended.
                String disallowedValue = u4.b_2.q(name) ? "" : ": " + source;
                String message = disallowedKey + disallowedValue;
                throw new IllegalArgumentException(message.toString());
            }
        }
    }

    /**
     * The unchecked cast to an erased T lets a checked exception escape without being declared.
     * The return type lets callers write "throw rethrow(...)" so the compiler treats the call as
     * ending the method; it never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @NonNull
    public static t4.q_2 headersOf(@NonNull String... namesAndValues) {
        // An odd count leaves a name without a value, and it is refused before anything is copied.
        if (namesAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Expected alternating header names and values");
        } else {
            // Because of the copy, the replacements below never write into the caller's array,
            // even when the caller passed an array directly as the varargs.
            namesAndValues = (String[]) Arrays.copyOf(namesAndValues, namesAndValues.length);
            int index = 0;

            for (int length = namesAndValues.length; index < length; ++index) {
                String dataView = namesAndValues[index];
                // One null anywhere, name or value, rejects the whole call.
                if (dataView == null) {
                    throw new IllegalArgumentException("Headers cannot be null");
                }

                namesAndValues[index] = l4.e_2.Q0(dataView).toString();
            }

            int lastNameIndex = J4.a_2.H(0, namesAndValues.length - 1, 2);
            if (lastNameIndex >= 0) {
                // Names sit at even indexes with their values at index + 1, so for ("A", "1", "B",
                // "2") the pairs checked are (A, 1) and (B, 2). The loop runs only when
                // lastNameIndex is not negative.
                for (index = 0; ; index += 2) {
                    String headerName = namesAndValues[index];
                    String headerValue = namesAndValues[index + 1];
                    // Every name and value is validated before the headers object is built, so one
                    // bad pair rejects the whole call.
                    checkHeaderName(headerName);
                    checkHeaderValue(headerValue, headerName);
                    if (index == lastNameIndex) {
                        break;
                    }
                }
            }

            // The headers object receives the copied and replaced array, never the caller's own.
            return new t4.q_2(namesAndValues);
        }
    }

    public static void checkHeaderName(@NonNull String value) {
        if (value.length() <= 0) {
            throw new IllegalArgumentException("name is empty");
        } else {
            int index = 0;

            for (int length = value.length(); index < length; ++index) {
                char ch = value.charAt(index);
                // Names are stricter than values: only '!'..'~' pass, so space, tab, control
                // characters and non-ASCII all throw, as does an empty name.
                if ('!' > ch || ch >= '\u007f') {
                    // Unlike the value check, this message always includes the whole name.
                    String exceptionBuilder = u4.b_2.i(
                            "Unexpected char %#04x at %d in header name: %s", (int)ch, index, value);
                    throw new IllegalArgumentException(exceptionBuilder.toString());
                }
            }

        }
    }

    /**
     * Integer.MIN_VALUE plus -1 fails the same way, since -2147483649 does not survive the
     * narrowing, while -5 plus 3 simply returns -2.
     */
    public static int checkedAdd(int v, int addend) {
        // Summing in long cannot overflow. Integer.MAX_VALUE + 1 gives 2147483648, which narrows
        // to -2147483648, so the comparison fails and ArithmeticException is thrown.
        long sum = (long) v + addend;
        int result = (int) sum;
        if (sum == (long) result) return result;
        throw new ArithmeticException("overflow: checkedAdd(" + v + ", " + addend + ")");
    }

    public static void stripSizeSpans(@NonNull t0.a_2 textBuilder) {
        // Both fields are reset to the sentinels -Float.MAX_VALUE and Integer.MIN_VALUE, even when
        // there is no span to strip. The float sentinel is the same one scaleByUnit passes
        // through.
        textBuilder.k = -3.4028235E38F;
        textBuilder.j = Integer.MIN_VALUE;
        CharSequence text = textBuilder.a;
        if (!(text instanceof Spanned)) return;
        // Spanned but non-Spannable text is copied into a SpannableString so its spans can be
        // removed. Plain text returns above with nothing to do.
        if (!(text instanceof Spannable)) {
            textBuilder.a = SpannableString.valueOf(text);
        }

        // text is read again because the field may just have been replaced with a SpannableString.
        text = textBuilder.a;
        Spannable spannable = (Spannable)text;
        int length = spannable.length();
        // The spans are collected into an array first, so removing them inside the loop does not
        // disturb the iteration.
        Object[] spans = spannable.getSpans(0, length, Object.class);
        for (Object span : spans) {
            // Only absolute and relative size spans are removed; styling and all other spans stay.
            if (span instanceof AbsoluteSizeSpan || span instanceof RelativeSizeSpan) {
                spannable.removeSpan(span);
            }
        }

    }

    public static final boolean charsEqualIgnoreCase(char thisChar, char otherChar, boolean ignoreCase) {
        if (thisChar == otherChar) return true;
        if (!ignoreCase) return false;
        // 'a' and 'A' fail the exact test above, but both uppercase to 'A', so with ignoreCase
        // true they match.
        char thisUpper = Character.toUpperCase(thisChar);
        char otherUpper = Character.toUpperCase(otherChar);
        // Also comparing the lowercase forms of the uppercased chars catches characters whose case
        // mappings do not round-trip, which a single uppercase comparison would miss.
        return thisUpper == otherUpper || Character.toLowerCase(thisUpper) == Character.toLowerCase(otherUpper);
    }

    public static final void throwOnFailure(Object result) {
        // A value that is not an R3.e_2 passes through silently. For an R3.e_2, the Throwable in
        // its m field is thrown, checked or not.
        if (result instanceof R3.e_2) throw rethrow(((R3.e_2)result).m);
    }

    /**
     * A host containing ':' is treated as an IPv6 literal, with surrounding brackets removed
     * before parsing. Anything else goes through IDNA. The result is null for input that does not
     * parse or holds a rejected character, and callers must handle that.
     */
    public static final String canonicalizeHost(@NonNull String host) {
        if (l4.e_2.z0(host, ":")) {
            InetAddress inetAddress = l4.m_2.x0(host, "[", false) && l4.m_2.r0(host, "]") ? parseIpv6(host, 1, host.length() - 1) : parseIpv6(host, 0, host.length());
            if (inetAddress == null) return null;

            byte[] addr = inetAddress.getAddress();
            if (addr.length == 16) {
                // Find the longest run of zero groups to collapse into "::".
                int bestIdx = -1;
                int bestLen = 0;
                int i = 0;
                while (i < addr.length) {
                    int runIdx = i;
                    int runLen;
                    // The scan moves one 16-bit group, two bytes, at a time, and a run grows while
                    // both bytes of the group are zero.
                    for (runLen = i; runLen < 16 && addr[runLen] == 0 && addr[runLen + 1] == 0; runLen += 2) {
                    }
                    int curRunLen = runLen - runIdx;
                    // A run needs at least four bytes, that is two zero groups, to collapse, so a
                    // lone zero group stays written out. The test is strictly greater, so of two
                    // equal runs the first wins. In 1:0:0:2:0:0:0:3 the later six-byte run is
                    // chosen.
                    if (curRunLen > bestLen && curRunLen >= 4) {
                        bestIdx = runIdx;
                        bestLen = curRunLen;
                    }
                    // The next scan starts one group past where this run stopped, skipping the
                    // nonzero group that ended it.
                    i = runLen + 2;
                }

                H4.i buffer = new H4.i();
                int pos = 0;

                while (pos < addr.length) {
                    // For 1:0:0:2:0:0:0:3, bestIdx is 8 and bestLen 6. The writer reaches byte 8,
                    // writes one separator and jumps to byte 14, whose own leading separator
                    // completes the pair.
                    if (pos == bestIdx) {
                        buffer.N(58);
                        pos += bestLen;
                        // When the collapsed run reaches the end of the address, a second ':' is
                        // written so the text ends in "::" rather than a single colon.
                        if (pos == 16) {
                            buffer.N(58);
                        }
                    } else {
                        // With a run at byte 0, as in ::1, the run's separator plus this one form
                        // the leading pair.
                        if (pos > 0) {
                            buffer.N(58);
                        }

                        // The & 255 masks undo sign extension, so each byte counts as 0 to 255
                        // when the two join into one group.
                        int a = addr[pos] & 255;
                        int b = addr[pos + 1] & 255;
                        buffer.P(a << 8 | b);
                        pos += 2;
                    }
                }

                return buffer.G();
            }

            // An address that parses to 4 bytes is returned in the dotted form InetAddress
            // produces.
            if (addr.length == 4) {
                return inetAddress.getHostAddress();
            }

            String message = "Invalid IPv6 address: '" + host + "'";
            throw new AssertionError(message);
        } else {
            String ascii;
            try {
                // IDN.toASCII throws IllegalArgumentException for labels it cannot convert, and
                // that becomes a null result rather than an exception.
                ascii = IDN.toASCII(host);
            } catch (IllegalArgumentException e) {
                return null;
            }

            // Locale.US keeps lowercasing independent of the device locale, so an 'I' never turns
            // into a dotless i.
            String lowerCase = ascii.toLowerCase(Locale.US);
            if (lowerCase.length() == 0) return null;

            int length = lowerCase.length();
            for (int index = 0; index < length; index++) {
                char ch = lowerCase.charAt(index);
                if (e4.h.f(ch, 31) <= 0 || e4.h.f(ch, 127) >= 0 || l4.e_2.C0(" #%/:?@[\\]", ch, 0, 6) != -1) {
                    return null;
                }
            }

            return lowerCase;
        }
    }

    /**
     * Parses the text between pos and limit into 16 bytes and returns null on any malformed input
     * instead of throwing. At most one "::" is allowed, each hex group must have 1 to 4 digits,
     * and input with more than eight groups is rejected once b reaches 16. Throwables raised
     * during the parse are rethrown unchecked.
     */
    public static final InetAddress parseIpv6(@NonNull String inet6Address, int pos, int limit) {
        try {
            byte[] address = new byte[16];
            int b = 0;
            // compress stays -1 until a "::" is seen. groupOffset marks where the current hex
            // group's digits begin.
            int compress = -1;
            int groupOffset = -1;

            while (pos < limit) {
                if (b == 16) {
                    return null;
                }

                int end = pos + 2;
                // "::" advances b by one group and records compress as the byte index after it, so
                // the shorthand always stands for at least one zero group. A trailing "::" ends
                // the loop at once.
                if (end <= limit && l4.m_2.w0(inet6Address, "::", pos, false)) {
                    if (compress != -1) {
                        return null;
                    }

                    // For a leading "::", b goes from 0 to 2 and compress becomes 2, so the groups
                    // parsed after it are the ones shifted toward the end.
                    b += 2;
                    compress = b;
                    if (end == limit) {
                        break;
                    }

                    groupOffset = end;
                } else {
                    if (b != 0) {
                        // After the first group, each group must be introduced by ':'. Any other
                        // character is accepted only when it is a '.' that starts an IPv4 suffix.
                        if (!l4.m_2.w0(inet6Address, ":", pos, false)) {
                            // An embedded IPv4 suffix replaces the last hex group.
                            if (l4.m_2.w0(inet6Address, ".", pos, false)) {
                                // The dotted suffix restarts at the group just parsed (b - 2) and
                                // overwrites it. It must yield exactly four octets ending at b +
                                // 2. Three or five octets fall through to the null return.
                                int dotStart = b - 2;
                                int addressOffset = dotStart;
                                int groupEnd;

                                for (; groupOffset < limit; groupOffset = groupEnd) {
                                    if (addressOffset == 16) {
                                        return null;
                                    }

                                    if (addressOffset != dotStart) {
                                        // Every octet after the first must be preceded by '.', so
                                        // in "1.2:3" the ':' stops the parse here.
                                        if (inet6Address.charAt(groupOffset) != '.') {
                                            return null;
                                        }

                                        ++groupOffset;
                                    }

                                    int octet = 0;
                                    for (groupEnd = groupOffset; groupEnd < limit; ++groupEnd) {
                                        char ch = inet6Address.charAt(groupEnd);
                                        if (e4.h.f(ch, 48) < 0 || e4.h.f(ch, 57) > 0) {
                                            break;
                                        }

                                        // A multi-digit octet starting with 0 is rejected, so "01"
                                        // fails while "0" alone is accepted. Values above 255 fail
                                        // just below.
                                        if (octet == 0 && groupOffset != groupEnd) {
                                            return null;
                                        }

                                        octet = octet * 10 + ch - 48;
                                        if (octet > 255) {
                                            return null;
                                        }
                                    }

                                    // A dot with no digit after it, as in "1.2..3", leaves a
                                    // zero-length octet and fails here.
                                    if (groupEnd - groupOffset == 0) {
                                        return null;
                                    }

                                    address[addressOffset] = (byte) octet;
                                    addressOffset++;
                                }

                                if (addressOffset == b + 2) {
                                    b += 2;
                                    // The octet loop always runs to limit, so the suffix ends the
                                    // text. b moves past its two extra bytes, and break leaves the
                                    // outer loop.
                                    break;
                                }
                            }

                            return null;
                        }

                        // Steps over the single ':' so the hex scan starts on the group's first
                        // digit.
                        ++pos;
                    }

                    groupOffset = pos;
                }

                int value = 0;
                for (pos = groupOffset; pos < limit; ++pos) {
                    int hex = u4.b_2.r(inet6Address.charAt(pos));
                    if (hex == -1) {
                        break;
                    }

                    // Each hex digit shifts in four bits, so "2a" gives 42. A fifth digit is
                    // caught by the length check below, even though value has grown past 16 bits
                    // by then.
                    value = (value << 4) + hex;
                }

                int groupLength = pos - groupOffset;
                if (groupLength == 0 || groupLength > 4) {
                    return null;
                }

                // The group is stored high byte first.
                address[b++] = (byte)(value >>> 8 & 255);
                address[b++] = (byte)(value & 255);
            }

            // Example for "1::2": b ends at 6 with compress 4. The two bytes of group "2" move to
            // indexes 14 and 15, and bytes 4 through 13 are zeroed, giving 1:0:0:0:0:0:0:2.
            // Without "::" a short address such as "1:2" returns null.
            if (b != 16) {
                if (compress == -1) {
                    return null;
                }

                int compressLength = b - compress;
                System.arraycopy(address, compress, address, 16 - compressLength, compressLength);
                Arrays.fill(address, compress, 16 - b + compress, (byte)0);
            }

            return InetAddress.getByAddress(address);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static List singletonListOf(Object element) {
        // The list is fixed at one element, so add or remove throws UnsupportedOperationException.
        List singletonList = Collections.singletonList(element);
        return singletonList;
    }

    /**
     * -Float.MAX_VALUE means unset and passes through unchanged, and unknown units also return it.
     * Unit 0 scales by paddingBottomPx, unit 1 by paddingTopPx, and unit 2 returns frac as is. For
     * example, frac 0.5 with unit 0 and paddingBottomPx 200 gives 100.
     */
    public static float scaleByUnit(float frac, int unit, int paddingTopPx, int paddingBottomPx) {
        if (frac == -3.4028235E38F) return -3.4028235E38F;
        return switch (unit) {
            case 0 -> paddingBottomPx * frac;
            // Frac 0.25 with paddingTopPx 80 gives 20.
            case 1 -> paddingTopPx * frac;
            case 2 -> frac;
            default -> -3.4028235E38F;
        };
    }

    @Nullable
    public static f0.q_2 createDefaultEmojiConfig(@NonNull Context context) {
        // Only the API level decides which loader is built, and below it is used only to read the
        // provider package's signatures.
        M1.j_2 loader = Build.VERSION.SDK_INT >= 28 ? new f0.c_2(23) : new M1.j_2(23);
        PackageManager packageManager = context.getPackageManager();
        j2.a_2.i(packageManager, "Package manager required to locate emoji font provider");
        Intent fontProviderIntent = new Intent("androidx.content.action.LOAD_EMOJI_FONT");

        ProviderInfo providerInfo = null;
        // Providers come back in the package manager's order, and the first one in a system app
        // wins. Later matches are ignored.
        for (ResolveInfo resolveInfo : packageManager.queryIntentContentProviders(fontProviderIntent, 0)) {
            ProviderInfo candidate = resolveInfo.providerInfo;
            if (candidate == null) continue;
            ApplicationInfo applicationInfo = candidate.applicationInfo;
            // Only a provider shipped in a system app is accepted.
            if (applicationInfo != null && (applicationInfo.flags & 1) == 1) {
                providerInfo = candidate;
                break;
            }
        }

        I.c_2 fontRequest = null;
        if (providerInfo != null) {
            try {
                String authority = providerInfo.authority;
                String packageName = providerInfo.packageName;
                Signature[] signatures = loader.q(packageManager, packageName);
                // Each signature becomes a byte array, and the whole list is wrapped once more in
                // a singleton list, so the request carries one set of signatures.
                List signatureBytes = new ArrayList(signatures.length);

                for (Signature signature : signatures) {
                    signatureBytes.add(signature.toByteArray());
                }

                fontRequest = new I.c_2(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(signatureBytes));
            } catch (PackageManager.NameNotFoundException e) {
                // Log.wtf records the lookup failure, but execution continues and the method
                // returns null.
                Log.wtf("emoji2.text.DefaultEmojiConfig", e);
                fontRequest = null;
            }
        }

        // A missing qualifying provider and a failed lookup both leave fontRequest null, so
        // callers must handle a null config.
        if (fontRequest != null) {
            return new f0.q_2(new f0.p_2(context, fontRequest));
        }

        return null;
    }
}

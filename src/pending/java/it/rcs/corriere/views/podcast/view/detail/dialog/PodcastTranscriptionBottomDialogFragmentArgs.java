/*
 * Holds the four navigation arguments for the transcription dialog: nullable String title and
 * author, non-null String transcription, and non-null int[] backgroundColors. fromBundle and
 * fromSavedStateHandle require every key to be present and check the four keys in a fixed order,
 * throwing IllegalArgumentException at the first absent key. title and author may hold null, while
 * a null transcription or backgroundColors is rejected. toBundle and toSavedStateHandle write back
 * whichever keys are present. The Builder applies the same null rules and build copies its map
 * through the private constructor. equals and hashCode compare the array by content through
 * Arrays.
 */
package it.rcs.corriere.views.podcast.view.detail.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class PodcastTranscriptionBottomDialogFragmentArgs implements NavArgs {
  /**
   * Maps argument names to values. title and author may be present with a null value, so key
   * presence and value are tracked separately.
   */
  private final HashMap arguments = new HashMap();

  private PodcastTranscriptionBottomDialogFragmentArgs() {
  }

  /**
   * Used only by Builder.build; copies the entries so that later Builder setters do not affect
   * this instance.
   */
  private PodcastTranscriptionBottomDialogFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PodcastTranscriptionBottomDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PodcastTranscriptionBottomDialogFragmentArgs __result = new PodcastTranscriptionBottomDialogFragmentArgs();
    // The class loader is set first so that later reads unparcel with this app's classes.
    bundle.setClassLoader(PodcastTranscriptionBottomDialogFragmentArgs.class.getClassLoader());
    // Keys are checked in a fixed order: title, author, transcription, backgroundColors. A Bundle
    // missing both title and transcription reports title.
    if (bundle.containsKey("title")) {
      String title;
      // title has no null check: a key present with a null value is accepted and getTitle later
      // returns null.
      title = bundle.getString("title");
      __result.arguments.put("title", title);
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("author")) {
      String author;
      author = bundle.getString("author");
      __result.arguments.put("author", author);
    } else {
      throw new IllegalArgumentException("Required argument \"author\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("transcription")) {
      String transcription;
      transcription = bundle.getString("transcription");
      // Unlike title and author, transcription must be non-null even when its key exists.
      if (transcription == null) {
        throw new IllegalArgumentException("Argument \"transcription\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("transcription", transcription);
    } else {
      throw new IllegalArgumentException("Required argument \"transcription\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("backgroundColors")) {
      int[] backgroundColors;
      // Read with getIntArray; a null array fails the check below.
      backgroundColors = bundle.getIntArray("backgroundColors");
      if (backgroundColors == null) {
        throw new IllegalArgumentException("Argument \"backgroundColors\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("backgroundColors", backgroundColors);
    } else {
      throw new IllegalArgumentException("Required argument \"backgroundColors\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PodcastTranscriptionBottomDialogFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PodcastTranscriptionBottomDialogFragmentArgs __result = new PodcastTranscriptionBottomDialogFragmentArgs();
    if (savedStateHandle.contains("title")) {
      String title;
      // Nullable like in fromBundle: only the key's presence is enforced.
      title = savedStateHandle.get("title");
      __result.arguments.put("title", title);
    } else {
      throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("author")) {
      String author;
      author = savedStateHandle.get("author");
      __result.arguments.put("author", author);
    } else {
      throw new IllegalArgumentException("Required argument \"author\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("transcription")) {
      String transcription;
      transcription = savedStateHandle.get("transcription");
      if (transcription == null) {
        throw new IllegalArgumentException("Argument \"transcription\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("transcription", transcription);
    } else {
      throw new IllegalArgumentException("Required argument \"transcription\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("backgroundColors")) {
      int[] backgroundColors;
      // SavedStateHandle.get is unchecked, so the declared int[] type is trusted here.
      backgroundColors = savedStateHandle.get("backgroundColors");
      if (backgroundColors == null) {
        throw new IllegalArgumentException("Argument \"backgroundColors\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("backgroundColors", backgroundColors);
    } else {
      throw new IllegalArgumentException("Required argument \"backgroundColors\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PodcastTranscriptionBottomDialogFragmentArgs that = (PodcastTranscriptionBottomDialogFragmentArgs) object;
    // Each field checks key presence before comparing values, because an absent key and a null
    // value both make the getter return null.
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    if (arguments.containsKey("author") != that.arguments.containsKey("author")) {
      return false;
    }
    if (getAuthor() != null ? !getAuthor().equals(that.getAuthor()) : that.getAuthor() != null) {
      return false;
    }
    if (arguments.containsKey("transcription") != that.arguments.containsKey("transcription")) {
      return false;
    }
    if (getTranscription() != null ? !getTranscription().equals(that.getTranscription()) : that.getTranscription() != null) {
      return false;
    }
    if (arguments.containsKey("backgroundColors") != that.arguments.containsKey("backgroundColors")) {
      return false;
    }
    // Arrays.equals compares length and elements, so two separate arrays with the same colours
    // count as equal; two null arrays are also equal.
    if (!Arrays.equals(getBackgroundColors(), that.getBackgroundColors())) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Nullable strings contribute 0 when null.
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getAuthor() != null ? getAuthor().hashCode() : 0);
    result = 31 * result + (getTranscription() != null ? getTranscription().hashCode() : 0);
    // Arrays.hashCode hashes the array's contents, in line with the Arrays.equals check. Example:
    // title and author null, transcription "a" (hash 97), colours {1}: 1 → 31 → 961 → 961*31+97 =
    // 29888 → 29888*31 + (31*1+1) = 926560.
    result = 31 * result + Arrays.hashCode(getBackgroundColors());
    return result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getTitle() {
    // Returns null when title is absent and when it was stored as null; the two cases cannot be
    // told apart here.
    return (String) arguments.get("title");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getAuthor() {
    return (String) arguments.get("author");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getTranscription() {
    return (String) arguments.get("transcription");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public int[] getBackgroundColors() {
    // Returns the stored array itself, not a copy.
    return (int[]) arguments.get("backgroundColors");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each key is written only if it is in the map. A null title is still written, so fromBundle
    // finds the key and accepts it.
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
    }
    if (arguments.containsKey("author")) {
      String author = (String) arguments.get("author");
      __result.putString("author", author);
    }
    if (arguments.containsKey("transcription")) {
      String transcription = (String) arguments.get("transcription");
      __result.putString("transcription", transcription);
    }
    if (arguments.containsKey("backgroundColors")) {
      int[] backgroundColors = (int[]) arguments.get("backgroundColors");
      // putIntArray stores the array under the same key that fromBundle reads with getIntArray.
      __result.putIntArray("backgroundColors", backgroundColors);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle but writes to a new SavedStateHandle using the same four keys.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.set("title", title);
    }
    if (arguments.containsKey("author")) {
      String author = (String) arguments.get("author");
      __result.set("author", author);
    }
    if (arguments.containsKey("transcription")) {
      String transcription = (String) arguments.get("transcription");
      __result.set("transcription", transcription);
    }
    if (arguments.containsKey("backgroundColors")) {
      int[] backgroundColors = (int[]) arguments.get("backgroundColors");
      __result.set("backgroundColors", backgroundColors);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String toString() {
    return "PodcastTranscriptionBottomDialogFragmentArgs{"
        + "title=" + getTitle()
        + ", author=" + getAuthor()
        + ", transcription=" + getTranscription()
        + ", backgroundColors=" + getBackgroundColors()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull PodcastTranscriptionBottomDialogFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * title and author are stored without checks, even when null. The two non-null arguments are
     * checked in parameter order, so a null transcription is reported before a null
     * backgroundColors.
     */
    public Builder(@Nullable String title, @Nullable String author,
        @NonNull String transcription, @NonNull int[] backgroundColors) {
      // Storing null still creates the key, which is what fromBundle and equals test for.
      this.arguments.put("title", title);
      this.arguments.put("author", author);
      if (transcription == null) {
        throw new IllegalArgumentException("Argument \"transcription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("transcription", transcription);
      if (backgroundColors == null) {
        throw new IllegalArgumentException("Argument \"backgroundColors\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("backgroundColors", backgroundColors);
    }

    @NonNull
    public PodcastTranscriptionBottomDialogFragmentArgs build() {
      PodcastTranscriptionBottomDialogFragmentArgs result = new PodcastTranscriptionBottomDialogFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setTitle(@Nullable String title) {
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public Builder setAuthor(@Nullable String author) {
      this.arguments.put("author", author);
      return this;
    }

    @NonNull
    public Builder setTranscription(@NonNull String transcription) {
      if (transcription == null) {
        throw new IllegalArgumentException("Argument \"transcription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("transcription", transcription);
      return this;
    }

    /**
     * Rejects null, so an instance built afterwards always has a non-null array.
     */
    @NonNull
    public Builder setBackgroundColors(@NonNull int[] backgroundColors) {
      if (backgroundColors == null) {
        throw new IllegalArgumentException("Argument \"backgroundColors\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("backgroundColors", backgroundColors);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getAuthor() {
      return (String) arguments.get("author");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getTranscription() {
      return (String) arguments.get("transcription");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public int[] getBackgroundColors() {
      return (int[]) arguments.get("backgroundColors");
    }
  }
}

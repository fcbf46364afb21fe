/*
 * Holds the four arguments a transcription bottom dialog receives: title, author, transcription
 * text and an int array of background colours. They sit in one map keyed by argument name.
 * Instances come from a Bundle or SavedStateHandle through the static readers, or from the nested
 * Builder, and can be written back to either container. Every reader needs all four keys; title
 * and author may hold null, but a null transcription or colour array is rejected. Equality and
 * hashing compare the stored values, and the colour array is compared by its contents.
 */
package it.rcs.corriere.views.audio.view.detail.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.Arrays;
import java.util.HashMap;

public class PodcastTranscriptionBottomDialogFragmentArgs implements NavArgs {
  /**
   * Raw map from argument name to value; toBundle, toSavedStateHandle and equals test whether a
   * key is present separately from what value it holds.
   */
  @NonNull
  private final HashMap arguments = new HashMap();

  /**
   * Used only by the static readers, which fill the empty map themselves.
   */
  private PodcastTranscriptionBottomDialogFragmentArgs() {
  }

  /**
   * Copies the builder's map, so later setter calls on the Builder do not change an instance
   * already built; the int array itself is shared, not copied.
   */
  @SuppressWarnings("unchecked")
  private PodcastTranscriptionBottomDialogFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static PodcastTranscriptionBottomDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PodcastTranscriptionBottomDialogFragmentArgs __result = new PodcastTranscriptionBottomDialogFragmentArgs();
    // Sets this class's loader on the bundle before any get call, so values are unpacked with it.
    bundle.setClassLoader(PodcastTranscriptionBottomDialogFragmentArgs.class.getClassLoader());
    // Keys are checked in the order title, author, transcription, backgroundColors; the first
    // missing one raises IllegalArgumentException and no instance is returned.
    if (bundle.containsKey("title")) {
      String title;
      // Title is stored even when the bundle maps it to null, since only the key's presence is
      // required.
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
      // Transcription is declared non-null, so a key that is present but maps to null is rejected
      // too.
      if (transcription == null) {
        throw new IllegalArgumentException("Argument \"transcription\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("transcription", transcription);
    } else {
      throw new IllegalArgumentException("Required argument \"transcription\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("backgroundColors")) {
      int[] backgroundColors;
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

  /**
   * Applies the same presence and null rules as fromBundle, in the same key order, reading from a
   * SavedStateHandle with no class loader step.
   */
  @NonNull
  @SuppressWarnings("unchecked")
  public static PodcastTranscriptionBottomDialogFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    PodcastTranscriptionBottomDialogFragmentArgs __result = new PodcastTranscriptionBottomDialogFragmentArgs();
    if (savedStateHandle.contains("title")) {
      String title;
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

  /**
   * Returns null when the title was stored as null; instances made by the readers or the Builder
   * always hold the key.
   */
  @SuppressWarnings("unchecked")
  public String getTitle() {
    return (String) arguments.get("title");
  }

  @SuppressWarnings("unchecked")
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

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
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
      __result.putIntArray("backgroundColors", backgroundColors);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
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

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PodcastTranscriptionBottomDialogFragmentArgs that = (PodcastTranscriptionBottomDialogFragmentArgs) object;
    // For each argument, key presence is compared before the value, so an absent key and a key
    // mapped to null count as unequal.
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
    // Arrays.equals compares element by element, so {1, 2} matches a separate array {1, 2}; two
    // null arrays also match.
    if (!Arrays.equals(getBackgroundColors(), that.getBackgroundColors())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the four values in with multiplier 31, using 0 for a null value (Arrays.hashCode also
    // gives 0 for null). With every value null this gives 1, 31, 961, 29791, 923521. Hashing the
    // colours by content keeps the hashes of equal instances equal.
    int result = 1;
    result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
    result = 31 * result + (getAuthor() != null ? getAuthor().hashCode() : 0);
    result = 31 * result + (getTranscription() != null ? getTranscription().hashCode() : 0);
    result = 31 * result + (Arrays.hashCode(getBackgroundColors()));
    return result;
  }

  @Override
  public String toString() {
    StringBuilder __result = new StringBuilder("PodcastTranscriptionBottomDialogFragmentArgs{");
    __result.append("title=")
        .append(getTitle());
    __result.append(", author=")
        .append(getAuthor());
    __result.append(", transcription=")
        .append(getTranscription());
    // The array goes through StringBuilder.append(Object), which prints its type and identity hash
    // rather than the colour values.
    __result.append(", backgroundColors=")
        .append(getBackgroundColors());
    __result.append("}");
    return __result.toString();
  }

  /**
   * Mutable staging area for an argument set before build; its map stays separate from any
   * instance it builds.
   */
  public static final class Builder {
    @NonNull
    private final HashMap arguments = new HashMap();

    /**
     * Starts from a copy of an existing instance's map, so setters here leave the original
     * unchanged.
     */
    @SuppressWarnings("unchecked")
    public Builder(PodcastTranscriptionBottomDialogFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(String title, String author, @NonNull String transcription,
        @NonNull int[] backgroundColors) {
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
      // The private constructor copies this map, so the Builder can keep changing and build again
      // without altering earlier results.
      PodcastTranscriptionBottomDialogFragmentArgs result = new PodcastTranscriptionBottomDialogFragmentArgs(arguments);
      return result;
    }

    /**
     * Each setter returns this same builder so calls can be chained before build.
     */
    @NonNull
    public Builder setTitle(String title) {
      this.arguments.put("title", title);
      return this;
    }

    @NonNull
    public Builder setAuthor(String author) {
      this.arguments.put("author", author);
      return this;
    }

    @NonNull
    public Builder setTranscription(@NonNull String transcription) {
      // Same run-time null rule as the constructor, so a staged transcription can never become
      // null.
      if (transcription == null) {
        throw new IllegalArgumentException("Argument \"transcription\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("transcription", transcription);
      return this;
    }

    @NonNull
    public Builder setBackgroundColors(@NonNull int[] backgroundColors) {
      if (backgroundColors == null) {
        throw new IllegalArgumentException("Argument \"backgroundColors\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("backgroundColors", backgroundColors);
      return this;
    }

    /**
     * Reads back the value currently staged in the builder; like getAuthor, it may return null.
     */
    @SuppressWarnings("unchecked")
    public String getTitle() {
      return (String) arguments.get("title");
    }

    @SuppressWarnings("unchecked")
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

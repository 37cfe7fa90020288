/*
 * Builds EnumEntries lists for enum types, either from an array already at hand or from a function
 * that supplies the array.
 */
package unnamed;

public final class EnumEntriesKt {
   @NonNull2
   @SinceKotlin(
      version = "1.8"
   )
   @PublishedApi
   @ExperimentalApi
   public static final <E extends Enum<E>> EnumEntries<E> enumEntries(@NonNull2 final E[] entries) {
      Intrinsics.checkNotNullParameter(entries, "entries");

      // Supplies the given array to the entries list.
      final class EntriesProvider extends Lambda<E[]> implements Function0<E[]> {
         public EntriesProvider() {
            super(0);
         }

         @NonNull2
         public final E[] getEntries() {
            return entries;
         }

         @Override
         public E[] invoke() {
            return entries;
         }
      }

      EnumEntriesList list = new EnumEntriesList<>(new EntriesProvider());
      // The array path calls loadEntries right away, while createEntries hands over its provider
      // without that call.
      list.loadEntries();
      return list;
   }

   @NonNull2
   @SinceKotlin(
      version = "1.8"
   )
   @PublishedApi
   @ExperimentalApi
   public static final <E extends Enum<E>> EnumEntries<E> createEntries(@NonNull2 Function0<E[]> entriesProvider) {
      Intrinsics.checkNotNullParameter(entriesProvider, "entriesProvider");
      // The provider is not invoked here.
      return new EnumEntriesList<>(entriesProvider);
   }
}

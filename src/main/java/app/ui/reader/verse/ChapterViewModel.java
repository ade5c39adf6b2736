/*
 * Holds one verse page's inputs as LiveData. The page number is mapped to a display string, and
 * the verse input is exposed unchanged through a map, so observers see each value set on the
 * inputs.
 */
package app.ui.reader.verse;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.model.VerseDetail;

public class ChapterViewModel extends ViewModel {
    public MutableLiveData<Integer> sectionNumber;
    public LiveData<String> sectionTitle;
    public MutableLiveData<VerseDetail> verseInput;
    public LiveData<VerseDetail> verse;

    public ChapterViewModel() {
        sectionNumber = new MutableLiveData<>();
        // For section 3 the mapped string is "Hello world from section: 3". The mapping runs only
        // while sectionTitle has an active observer.
        sectionTitle = Transformations.map(sectionNumber, new Function<Integer, String>() {
            @Override
            public String apply(Integer input) {
                return "Hello world from section: " + input;
            }
        });

        verseInput = new MutableLiveData<>();
        // The identity map gives observers a read-only LiveData, while verseInput stays the only
        // source that can be set.
        verse = Transformations.map(verseInput, new Function<VerseDetail, VerseDetail>() {
            @Override
            public VerseDetail apply(VerseDetail input) {
                return input;
            }
        });
    }
}

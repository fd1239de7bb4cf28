/*
 * ViewModel that holds an ArrayMap of values and empties it when the model is cleared.
 */
package lifecycle.viewmodel;

import androidx.lifecycle.ViewModel;

import factory.ViewModelFactory;

import collection.ArrayMap;

public class ClearableViewModel extends ViewModel {

        public static final ViewModelFactory FACTORY = new ViewModelFactory();
        public final ArrayMap values = new ArrayMap();

        @Override
        public final void onCleared() {
            ArrayMap arrayMap = values;
            int size = arrayMap.size;
            Object[] objArr = arrayMap.array;
            // Only the first size slots are nulled, which drops their references, and then size is
            // reset to 0.
            for (int i = 0; i < size; i++) {
                objArr[i] = null;
            }
            arrayMap.size = 0;
        }
    }

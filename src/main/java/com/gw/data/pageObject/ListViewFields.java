/*
 * Collects the page object fields for one list view: a model for the list view itself, then one
 * column model for each entry method that has a matching header method on the list view. Column
 * kinds come from the exact return type of each entry method through PageObjectModel's type map,
 * and unmapped types or null models are skipped.
 */
package com.gw.data.pageObject;

import com.gw.data.pageObject.elementModel.ListView;
import com.gw.data.pageObject.elementModel.PageObjectElementModel;
import com.gw.pcfGenerationCore.data.Link;
import com.gw.pcfGenerationCore.data.processing.PcfProcessor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

public class ListViewFields {
    private final String HEADER = "Header";

    private final List<PageObjectElementModel> fields;

    public ListViewFields(Link link, Class<?> listView) {
        fields = new ArrayList<>();
        PageObjectElementModel model = new ListView(link, listView);
        fields.add(model);

        // Holds the name of every public method ending in Header, e.g. AmountHeader; an entry
        // method Amount becomes a column only if "Amount" + "Header" is in this set.
        Set<String> headers = Arrays.stream(listView.getMethods())
                .filter(m -> m.getName().endsWith(HEADER))
                .map(Method::getName)
                .collect(Collectors.toSet());

        try {
            Method getEntries = listView.getMethod("get_Entries");
            // The columns are the public methods of the class that PcfProcessor.getReturnType
            // gives for get_Entries.
            Class<?> entries = PcfProcessor.getReturnType(getEntries);
            // Only entry methods with a matching header method become columns.
            Arrays.stream(entries.getMethods())
                    .filter(m -> headers.contains(m.getName() + HEADER))
                    .forEach(m -> {
                        if (PageObjectModel.pcfTestElementTypes.containsKey(m.getReturnType())) {
                            PageObjectElementModel elementModel = PageObjectElementModelFactory.createModel(
                                    PageObjectModel.pcfTestElementTypes.get(m.getReturnType()),
                                    new Link(getColumnNameFromMethod(m), m.getName() + HEADER, m.getReturnType(), link),
                                    getColumnNameFromMethod(m),
                                    listView);
                            if (elementModel != null) {
                                fields.add(elementModel);
                            }
                        }
                    });
        } catch (NoSuchMethodException ignored) {
            // Without entries only the list view itself is kept.
        } catch (SecurityException e) {
            // The exception is printed and the constructor still returns, keeping any fields added
            // before it.
            System.out.println("ERROR: Security exception..? You're going to have to fix that, I guess.");
            e.printStackTrace();
        }
    }

    private String getColumnNameFromMethod(Method method) {
        // Drops a leading "get": "getAmount" gives "Amount", while "Amount" stays unchanged.
        return method.getName().substring(method.getName().startsWith("get") ? 3 : 0);
    }

    public List<PageObjectElementModel> getFields() {
        return fields;
    }
}

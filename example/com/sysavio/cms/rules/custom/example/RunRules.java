/*
 * The stream is closed as soon as the XML is parsed, before any rule runs. Every rule then gets
 * the same in-memory Title, one after another in list order, so the printed lines follow that
 * order. A rule's verdict never changes what the next rule sees, apart from anything a rule might
 * change in the Title itself.
 */
package com.sysavio.cms.rules.custom.example;

import com.sysavio.cms.rules.custom.validation.ActorFirstAndLastNameValidation;
import com.sysavio.cms.rules.custom.validation.ActorNameValidation;
import com.sysavio.cms.rules.custom.validation.CheckAssetEncrypted;
import com.sysavio.cms.rules.custom.validation.DirectorNameValidation;
import com.sysavio.cms.rules.custom.validation.ProducerNameSumAll;
import com.sysavio.cms.rules.custom.validation.ProducerNameValidation;
import com.sysavio.cms.rules.custom.validation.WriterNameValidation;
import com.sysavio.cms.rules.customrules.CustomValidationRule;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleReader;

import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Plays the host's part: reads a title from the XML file given, runs the seven rules on it and
 * prints each rule's name and verdict.
 */
public class RunRules {

    /**
     * With no argument, args[0] throws ArrayIndexOutOfBoundsException. A missing file or malformed
     * XML leaves main as the declared Exception before any rule has run.
     */
    public static void main(String[] args) throws Exception {
        Title title;
        try (InputStream in = Files.newInputStream(Paths.get(args[0]))) {
            title = TitleReader.read(in);
        }
        List<CustomValidationRule> rules = Arrays.asList(new ActorNameValidation(), new ActorFirstAndLastNameValidation(),
                new WriterNameValidation(), new ProducerNameValidation(), new ProducerNameSumAll(),
                new DirectorNameValidation(), new CheckAssetEncrypted());
        for (CustomValidationRule rule : rules) {
            // Each rule gets its own new, empty parameter map, so nothing one rule puts into it
            // can reach the next. None of these rules declares a parameter, which NameLookupTest
            // asserts.
            boolean flagged = rule.evalulteCriteria(new HashMap<String, Object>(), title);
            System.out.println(rule.getName(Locale.getDefault()) + ": " + (flagged ? "FLAGGED" : "passes"));
        }
    }

}

/*
 * Checks each validation rule on small titles built as XML strings and read through TitleReader.
 * The helpers nest Sources in the Fields of a TITLE asset under a PACKAGE asset. x(n) gives a name
 * of exactly n characters, so each rule's limit can be probed one character either side. The tests
 * pin the thresholds, the case-sensitive role match, and the one-character separator counted
 * between a first and a last name. They also check that each Source's role is read only with that
 * Source's own names, and how FieldTreeHelper cuts one tree into one tree per Source.
 */
package com.sysavio.cms.rules.custom.validation;

import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.ACTOR;
import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.DIRECTOR;
import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.PRODUCER;
import static com.sysavio.cms.rules.custom.validation.FieldTreeHelper.SOURCE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sysavio.metadatamanager.model.Field;
import com.sysavio.metadatamanager.model.FieldTree;
import com.sysavio.watchpoint.pmm.entities.Title;
import com.sysavio.watchpoint.pmm.entities.TitleReader;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Test;

public class RulesTest {

    /**
     * The role string the writer rule is expected to match. Role matching is case-sensitive, so
     * its exact spelling matters.
     */
    private static final String WRITER = "WRITER";
    /**
     * One map is shared by every call in this class, so it must stay empty; an entry any rule left
     * in it would reach every later call.
     */
    private static final Map<String, Object> NO_PARAMETERS = new HashMap<>();

    @Test
    public void actorNameValidationSumsActorDisplayNames() throws Exception {
        ActorNameValidation rule = new ActorNameValidation();
        // Two ACTOR display names of 600 + 425 = 1025 characters flag. With the second Source a
        // WRITER, only 600 count and the title passes, so only ACTOR display names are summed.
        assertTrue(rule.evalulteCriteria(NO_PARAMETERS, title(source(null, null, x(600), ACTOR), source(null, null, x(425), ACTOR))));
        assertFalse(rule.evalulteCriteria(NO_PARAMETERS, title(source(null, null, x(600), ACTOR), source(null, null, x(425), WRITER))));
    }

    @Test
    public void writerNameValidationSumsWriterDisplayNames() throws Exception {
        WriterNameValidation rule = new WriterNameValidation();
        // The same 1025-character sum flags for two WRITERs, and the title passes once one of them
        // is an ACTOR.
        assertTrue(rule.evalulteCriteria(NO_PARAMETERS, title(source(null, null, x(600), WRITER), source(null, null, x(425), WRITER))));
        assertFalse(rule.evalulteCriteria(NO_PARAMETERS, title(source(null, null, x(600), WRITER), source(null, null, x(425), ACTOR))));
    }

    @Test
    public void producerNameSumAllSumsProducerNames() throws Exception {
        ProducerNameSumAll rule = new ProducerNameSumAll();
        // First and last names of every PRODUCER add up: 300 + 300 + 300 + 125 = 1025 flags.
        // Making the second Source an ACTOR leaves 600, which passes.
        assertTrue(rule.evalulteCriteria(NO_PARAMETERS, title(source(x(300), x(300), null, PRODUCER), source(x(300), x(125), null, PRODUCER))));
        assertFalse(rule.evalulteCriteria(NO_PARAMETERS, title(source(x(300), x(300), null, PRODUCER), source(x(300), x(125), null, ACTOR))));
    }

    @Test
    public void producerNameValidationFlagsALongProducerName() throws Exception {
        ProducerNameValidation rule = new ProducerNameValidation();
        // The long producer sits behind a short ACTOR Source, so the rule must look past the first
        // Source. The same 91 characters under DIRECTOR pass.
        assertTrue(rule.evalulteCriteria(NO_PARAMETERS, title(source("Ann", "Lee", null, ACTOR), source(x(46), x(45), null, PRODUCER))));
        assertFalse(rule.evalulteCriteria(NO_PARAMETERS, title(source(x(46), x(45), null, DIRECTOR))));
    }

    @Test
    public void directorNameValidationFlagsALongDirectorName() throws Exception {
        DirectorNameValidation rule = new DirectorNameValidation();
        // 18 + 1 + 17 = 36 characters flag for a DIRECTOR; aLengthExactlyAtTheLimitPasses shows
        // that 35 passes.
        assertTrue(rule.evalulteCriteria(NO_PARAMETERS, title(source(x(18), x(17), null, DIRECTOR))));
        assertFalse(rule.evalulteCriteria(NO_PARAMETERS, title(source(x(18), x(17), null, ACTOR))));
    }

    @Test
    public void actorFirstAndLastNameValidationFlagsALongActorName() throws Exception {
        ActorFirstAndLastNameValidation rule = new ActorFirstAndLastNameValidation();
        assertTrue(rule.evalulteCriteria(NO_PARAMETERS, title(source(x(18), x(17), null, ACTOR))));
        assertFalse(rule.evalulteCriteria(NO_PARAMETERS, title(source(x(18), x(17), null, PRODUCER))));
    }

    @Test
    public void checkAssetEncryptedComparesTheEncryptionIdWithTheMovieId() throws Exception {
        CheckAssetEncrypted rule = new CheckAssetEncrypted();
        // The Id nested in the ENCRYPTED asset's Fields is compared with the MOVIE asset's assetId
        // attribute: equal ids pass, different ids flag.
        assertFalse(rule.evalulteCriteria(NO_PARAMETERS, packageOf(movie("MOV-1") + encrypted("MOV-1"))));
        assertTrue(rule.evalulteCriteria(NO_PARAMETERS, packageOf(movie("MOV-1") + encrypted("MOV-2"))));
    }

    @Test
    public void checkAssetEncryptedWithoutAnIdPassesAndWithTwoMovieIdsFlags() throws Exception {
        CheckAssetEncrypted rule = new CheckAssetEncrypted();
        // With no ENCRYPTED asset there is no Id to compare, and the title passes.
        assertFalse(rule.evalulteCriteria(NO_PARAMETERS, packageOf(movie("MOV-1"))));
        // Two MOVIE assets flag even though both ids equal the encryption Id.
        assertTrue(rule.evalulteCriteria(NO_PARAMETERS, packageOf(movie("MOV-1") + movie("MOV-1") + encrypted("MOV-1"))));
    }

    @Test
    public void aLengthExactlyAtTheLimitPasses() throws Exception {
        // Each value sits exactly at its limit: 1024 display characters, 512 + 512 = 1024 producer
        // characters and 17 + 1 + 17 = 35 director characters. The sum rule adds no separator,
        // because 512 + 1 + 512 would reach the 1025 that flags.
        assertFalse(new ActorNameValidation().evalulteCriteria(NO_PARAMETERS, title(source(null, null, x(1024), ACTOR))));
        assertFalse(new ProducerNameSumAll().evalulteCriteria(NO_PARAMETERS, title(source(x(512), x(512), null, PRODUCER))));
        assertFalse(new DirectorNameValidation().evalulteCriteria(NO_PARAMETERS, title(source(x(17), x(17), null, DIRECTOR))));
    }

    @Test
    public void theSeparatorCountsOnlyWhenBothNamesAreSet() throws Exception {
        DirectorNameValidation rule = new DirectorNameValidation();
        // 17 + 1 + 18 = 36 flags. A single 35-character name, first or last, stays at 35 because
        // no separator is added when the other name is missing.
        assertTrue(rule.evalulteCriteria(NO_PARAMETERS, title(source(x(17), x(18), null, DIRECTOR))));
        assertFalse(rule.evalulteCriteria(NO_PARAMETERS, title(source(x(35), null, null, DIRECTOR))));
        assertFalse(rule.evalulteCriteria(NO_PARAMETERS, title(source(null, x(35), null, DIRECTOR))));
    }

    @Test
    public void theRoleMatchIsExact() throws Exception {
        // 1025 display characters flag under ACTOR; "Actor" and "actor" are not matched, so both
        // of these titles pass.
        assertFalse(new ActorNameValidation().evalulteCriteria(NO_PARAMETERS, title(source(null, null, x(1025), "Actor"))));
        assertFalse(new ActorFirstAndLastNameValidation().evalulteCriteria(NO_PARAMETERS, title(source(x(40), null, null, "actor"))));
    }

    @Test
    public void aSecondSourcesRoleIsNeverReadWithTheFirstSourcesNames() throws Exception {
        // The WRITER's 40 characters of names must not be charged to the earlier ACTOR role; a
        // flag here would mean they were.
        assertFalse(new ActorFirstAndLastNameValidation().evalulteCriteria(NO_PARAMETERS,
                title(source("Ann", "Lee", null, ACTOR), source(x(20), x(20), null, WRITER))));
        // 1200 characters of WRITER names beside a short PRODUCER pass, so the sum takes names
        // only from Sources whose own role is PRODUCER.
        assertFalse(new ProducerNameSumAll().evalulteCriteria(NO_PARAMETERS,
                title(source(x(600), x(600), null, WRITER), source("Ann", "Lee", null, PRODUCER))));
    }

    @Test
    public void fieldTreeHelperSplitsOneTreePerSourceAndMatchesAttributes() throws Exception {
        // The id attributes show which Source each split tree came from.
        Title title = title(source("Ann", "Lee", null, ACTOR).replace("<Source>", "<Source id=\"s1\">"),
                source("Bo", null, null, WRITER).replace("<Source>", "<Source id=\"s2\">"));
        // In TitleReader's tree, the id attribute comes before the Source's child elements.
        List<FieldTree> fieldTrees = title.getAsset().getFieldTreeForXpath(Arrays.asList("PACKAGE", "TITLE"), SOURCE);

        List<FieldTree> sources = FieldTreeHelper.breakApartFieldTree(fieldTrees, SOURCE);
        // Depth-first order lists the id attribute first, because TitleReader adds attributes
        // before child elements.
        assertEquals(Arrays.asList("s1", "Ann", "Lee", ACTOR), values(sources.get(0)));
        // The second Source was given no LastName element, so only three values remain.
        assertEquals(Arrays.asList("s2", "Bo", WRITER), values(sources.get(1)));

        // Adding /@id still yields one tree per Source, each holding just that Source's id.
        List<FieldTree> ids = FieldTreeHelper.breakApartFieldTree(fieldTrees, SOURCE + "/@id");
        assertEquals(2, ids.size());
        assertEquals(Arrays.asList("s2"), values(ids.get(1)));
    }

    private static List<String> values(FieldTree tree) {
        return tree.depthFirstTraversal().stream().map(Field::getValue).collect(Collectors.toList());
    }

    private static String x(int length) {
        return "x".repeat(length);
    }

    /** A Source with the names given, a null one left out, and its role. */
    private static String source(String firstName, String lastName, String displayName, String role) {
        return "<Source><Contact>" + element("FirstName", firstName) + element("LastName", lastName)
                + element("DisplayName", displayName) + "</Contact><Role>" + element("Name", role) + "</Role></Source>";
    }

    private static String element(String name, String value) {
        // A null value leaves the element out entirely rather than writing it empty. That is how
        // the separator test builds a director with only one name.
        return value == null ? "" : "<" + name + ">" + value + "</" + name + ">";
    }

    private static String movie(String assetId) {
        // TitleReader turns the attribute into a node whose Field path is /@assetId.
        return "<Asset type=\"MOVIE\" assetId=\"" + assetId + "\"/>";
    }

    private static String encrypted(String id) {
        // The inner Asset lies under Fields/Encryption, not directly inside the ENCRYPTED asset's
        // element. TitleReader therefore reads it as metadata at
        // /Fields/Encryption/Asset/Identifier/Id, not as a child asset.
        return "<Asset type=\"ENCRYPTED\"><Fields><Encryption><Asset><Identifier><Id>" + id
                + "</Id></Identifier></Asset></Encryption></Fields></Asset>";
    }

    private static Title title(String... sources) throws Exception {
        // The TITLE asset is the PACKAGE's only child, so the asset path PACKAGE then TITLE
        // reaches exactly it.
        return packageOf("<Asset type=\"TITLE\"><Fields><Sources>" + String.join("", sources) + "</Sources></Fields></Asset>");
    }

    private static Title packageOf(String assets) throws Exception {
        // Each Asset element directly inside the PACKAGE root becomes a child asset of the title's
        // package.
        String xml = "<Asset type=\"PACKAGE\">" + assets + "</Asset>";
        return TitleReader.read(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)));
    }

}

// Android build steps for Maven (run by gmavenplus at generate-sources):
// 1. puts the classes of every AAR dependency on the class path (classes.jar and libs/*.jar);
// 2. compiles src/main/res with the libraries' res through Debian's aapt into R and target/resources.ap_;
// 3. writes each library's R from its R.txt with the final ids;
// 4. compiles src/main/java and stubs/ less the files listed in build/excluded.txt;
// 5. writes the Robolectric test config that points at the manifest and the resource apk.
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.artifact.DefaultArtifact
import java.util.zip.ZipFile
import groovy.xml.XmlSlurper

def base = project.basedir
def target = new File(project.build.directory)
def aarDir = new File(target, 'aar')
aarDir.mkdirs()

def unzip = { File zip, File dest, Closure<Boolean> want ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            if (!e.directory && want(e.name)) {
                def out = new File(dest, e.name)
                out.parentFile.mkdirs()
                out.withOutputStream { o -> o << zf.getInputStream(e) }
            }
        }
    }
}

// ---- 1. AAR classes
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def libs = []   // [dir, package]
def extra = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarDir, "${a.groupId}-${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.stamp')
    if (!stamp.exists()) {
        dir.deleteDir()
        unzip(a.file, dir) { n -> n == 'classes.jar' || n.startsWith('libs/') && n.endsWith('.jar') || n.startsWith('res/') ||
                n == 'R.txt' || n == 'AndroidManifest.xml' || n.startsWith('assets/') }
        def classesJar = new File(dir, 'classes.jar')
        if (!classesJar.exists()) new java.util.zip.ZipOutputStream(new FileOutputStream(classesJar)).withCloseable { it.putNextEntry(new java.util.zip.ZipEntry('META-INF/')) }
        stamp.text = ''
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { j ->
        def libArtifact = new DefaultArtifact(a.groupId, a.artifactId + '-' + j.name, a.version, a.scope, 'jar', null, jarHandler)
        libArtifact.file = j
        extra << libArtifact
    }
    def pkg = new XmlSlurper(false, false).parse(new File(dir, 'AndroidManifest.xml')).@package.text()
    libs << [dir, pkg]
}
if (extra) {
    def all = new LinkedHashSet(project.artifacts)
    all.addAll(extra)
    project.artifacts = all
}

// ---- 2. resources: the library res is rewritten into a form that aapt (v1) reads
def sanitize = { File src, File dest ->
    def macros = [:]
    src.eachFileRecurse { f ->
        if (f.file && f.parentFile.name.startsWith('values') && f.name.endsWith('.xml')) {
            (f.text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
        }
    }
    src.eachFileRecurse { f ->
        if (!f.file) return
        def out = new File(dest, src.toPath().relativize(f.toPath()).toString())
        out.parentFile.mkdirs()
        if (!f.name.endsWith('.xml')) { out.bytes = f.bytes; return }
        def xml = f.text
        xml = xml.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all }
        if (f.parentFile.name.startsWith('values')) {
            xml = xml.replaceAll(/(?s)<macro name="[^"]+">.*?<\/macro>/, '')
            xml = xml.replaceAll(/<id name=/, '<item type="id" name=')
            xml = xml.replaceAll(/(<item type="id" name="[^"]*")\s*\/>/, '$1/>')
            xml = xml.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')
            xml = xml.replaceAll(/(<attr name="android:[^"]+")\s+format="[^"]*"/, '$1')
            xml = xml.replaceAll(/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/, '<item type="dimen" name="$1">$2</item>')
        } else {
            xml = xml.replaceAll(/"@id\//, '"@+id/')
        }
        out.text = xml
    }
}
def resArgs = []
libs.each { dir, pkg ->
    def res = new File(dir, 'res')
    if (res.exists() && res.list().length > 0) {
        def clean = new File(dir, 'res-aapt')
        if (!new File(clean, '.stamp').exists()) {
            clean.deleteDir()
            sanitize(res, clean)
            new File(clean, '.stamp').text = ''
        }
        resArgs << clean
    }
}
def rDir = new File(target, 'generated-sources/aapt')
rDir.deleteDir()
rDir.mkdirs()
def framework = new File(target, 'android-all-14.jar')
def manifest = new File(base, 'src/main/AndroidManifest.xml')
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest.path,
           '-I', framework.path, '-J', rDir.path, '-F', apk.path, '--output-text-symbols', target.path,
           '-S', new File(base, 'src/main/res').path]
resArgs.each { cmd += ['-S', it.path] }
def assets = new File(base, 'src/main/assets')
if (assets.exists()) cmd += ['-A', assets.path]
def aapt = cmd.execute()
def err = new StringBuffer()
aapt.consumeProcessErrorStream(err)
aapt.inputStream.text
if (aapt.waitFor() != 0) throw new RuntimeException('aapt failed:\n' + err)

// ---- 3. library R classes from their R.txt with the final ids
def finalIds = [:]
new File(target, 'R.txt').eachLine { l ->
    def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m) finalIds[m[0][2] + '/' + m[0][3]] = [m[0][1], m[0][4]]
}
libs.each { dir, pkg ->
    def rtxt = new File(dir, 'R.txt')
    if (!rtxt.exists() || pkg == 'com.solvavan.riza') return
    def types = [:].withDefault { [] }
    rtxt.eachLine { l ->
        def m = l =~ /^(int(?:\[\])?) (\w+) (\w+) /
        if (!m) return
        def finalId = finalIds[m[0][2] + '/' + m[0][3]]
        if (finalId) types[m[0][2]] << "public static ${finalId[0]} ${m[0][3]} = ${finalId[0] == 'int' ? finalId[1] : 'new int[]' + finalId[1]};"
    }
    if (!types) return
    def sb = new StringBuilder("package ${pkg};\npublic final class R {\n")
    types.each { t, fields -> sb << "  public static final class ${t} {\n" << fields.collect { '    ' + it }.join('\n') << '\n  }\n' }
    sb << '}\n'
    def out = new File(rDir, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.text = sb.toString()
}

// ---- 4. the sources that compile: src/main/java and stubs/ less build/excluded.txt
def excluded = new File(base, 'build/excluded.txt').readLines().collect { it.trim() }.findAll { it && !it.startsWith('#') } as Set
def srcOut = new File(target, 'generated-sources/included')
srcOut.deleteDir()
new File(target, 'classes').deleteDir()   // no class of a file that stays out may linger from an earlier build
['src/main/java', 'stubs'].each { root ->
    def rootDir = new File(base, root)
    if (!rootDir.exists()) return
    rootDir.eachFileRecurse { f ->
        if (!f.file || !(f.name.endsWith('.java') || f.name.endsWith('.kt'))) return
        def rel = base.toPath().relativize(f.toPath()).toString()
        if (rel in excluded) return
        def out = new File(srcOut, root + '/' + rootDir.toPath().relativize(f.toPath()))
        out.parentFile.mkdirs()
        java.nio.file.Files.copy(f.toPath(), out.toPath())
    }
}
project.compileSourceRoots.clear()
project.addCompileSourceRoot(srcOut.path)
project.addCompileSourceRoot(rDir.path)

// ---- 5. Robolectric's test config
def cfgDir = new File(target, 'generated-test-resources/robolectric')
def cfg = new File(cfgDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${manifest.absolutePath}\nandroid_resource_apk=${apk.absolutePath}\n" +
        "android_custom_package=com.solvavan.riza\n"
def testResource = new org.apache.maven.model.Resource()
testResource.directory = cfgDir.path
project.addTestResource(testResource)

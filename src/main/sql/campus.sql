-- Schema and sample rows of the bundled campus database (assets/databases/campus), opened by
-- database/CampusDatabaseHelper through SQLiteAssetHelper. Table and column names follow the ORMLite
-- models in the model package. All institutions, people and numbers are made up.
DROP TABLE IF EXISTS android_metadata;
DROP TABLE IF EXISTS Institution;
DROP TABLE IF EXISTS InstitutionRanking;
DROP TABLE IF EXISTS national;
DROP TABLE IF EXISTS Officer;
DROP TABLE IF EXISTS CrimeCategories;
DROP TABLE IF EXISTS Crimes;
DROP TABLE IF EXISTS InstitutionCampus;
DROP TABLE IF EXISTS Feed;
DROP TABLE IF EXISTS FeedItem;

CREATE TABLE android_metadata (locale TEXT);
INSERT INTO android_metadata VALUES ('en_US');

-- parentID is NULL for a main campus and holds the main campus's unitID for a branch.
CREATE TABLE Institution (
	unitID INTEGER PRIMARY KEY,
	title TEXT NOT NULL,
	street TEXT,
	city TEXT NOT NULL,
	state TEXT NOT NULL,
	postalCode TEXT,
	telephoneNumber TEXT NOT NULL,
	webAddress TEXT,
	controlType TEXT NOT NULL,
	sector TEXT,
	levelType TEXT NOT NULL,
	accreditedCalea TEXT NOT NULL,
	accreditedAcalea TEXT NOT NULL,
	campusName TEXT,
	rankingYEar TEXT NOT NULL,
	parentID INTEGER
);
INSERT INTO Institution VALUES
	(900001, 'Harborview College', '100 College Way', 'Harborview', 'EX', '00001', '5555550110', 'www.harborview.example',
		'Public', 'Public, 4-year or above', 'Four or more years', 'no', 'yes', NULL, '2012', NULL),
	(900002, 'Harborview College', '8 Harbor Lane', 'Bayside', 'EX', '00003', '5555550120', 'www.harborview.example',
		'Public', 'Public, 4-year or above', 'Four or more years', 'no', 'yes', 'Bayside Campus', '2012', 900001),
	(900003, 'Example Valley Community College', '5 Valley Road', 'Valley Falls', 'EX', '00010', '5555550130', 'www.examplevalley.example',
		'Public', 'Public, 2-year', 'At least 2 but less than 4 years', 'yes', 'no', NULL, '2012', NULL);

-- Rates are per 1000 students.
CREATE TABLE InstitutionRanking (
	UnitID INTEGER NOT NULL,
	year INTEGER NOT NULL,
	womenEnrollment INTEGER,
	menEnrollment INTEGER,
	generalEnrollment INTEGER,
	weapon REAL,
	drug REAL,
	alcohol REAL,
	violent REAL,
	property REAL
);
INSERT INTO InstitutionRanking VALUES
	(900001, 2011, 5200, 4800, 10000, 0.4, 2.1, 5.3, 0.8, 3.6),
	(900001, 2012, 5300, 4900, 10200, 0.3, 2.4, 4.9, 0.7, 3.9),
	(900003, 2011, 1600, 1400, 3000, 0.2, 1.1, 0.9, 0.5, 2.8),
	(900003, 2012, 1650, 1450, 3100, 0.3, 1.0, 1.2, 0.4, 2.5);

-- National rates for schools of the same level, one row per institution and year.
CREATE TABLE national (
	UnitID INTEGER NOT NULL,
	weapon REAL,
	drug REAL,
	alcohol REAL,
	violent REAL,
	property REAL,
	year INTEGER NOT NULL,
	levelType TEXT NOT NULL
);
INSERT INTO national VALUES
	(900001, 0.5, 2.5, 4.8, 0.6, 4.1, 2011, 'Four or more years'),
	(900001, 0.5, 2.3, 4.6, 0.6, 4.0, 2012, 'Four or more years'),
	(900003, 0.3, 1.2, 1.0, 0.5, 3.0, 2011, 'At least 2 but less than 4 years'),
	(900003, 0.3, 1.1, 1.1, 0.5, 2.9, 2012, 'At least 2 but less than 4 years');

CREATE TABLE Officer (
	name TEXT,
	title TEXT,
	telephone TEXT,
	UnitID INTEGER NOT NULL
);
INSERT INTO Officer VALUES ('Pat Example', 'Chief of Campus Police', '5555550100', 900001);

-- The IDs follow CrimeCategory.getCategoriesString(); 4 (student housing) is part of on campus,
-- which is why the totals leave it out.
CREATE TABLE CrimeCategories (
	ID INTEGER PRIMARY KEY,
	Name TEXT
);
INSERT INTO CrimeCategories VALUES (1, 'Non Campus'), (2, 'On Campus'), (3, 'Public Property'), (4, 'Student Housing');

-- One row per campus, year and category, inserted in category order (the grid shows them in row
-- order).
CREATE TABLE Crimes (
	UnitID INTEGER NOT NULL,
	year INTEGER NOT NULL,
	crimeCategory INTEGER,
	murder INTEGER,
	negligentMurder INTEGER,
	forced INTEGER,
	nonForced INTEGER,
	robbery INTEGER,
	aggravatedAssault INTEGER,
	burglary INTEGER,
	vehicle INTEGER,
	arson INTEGER,
	weaponArrest INTEGER,
	drugArrest INTEGER,
	liquorArrest INTEGER,
	weaponDiscipline INTEGER,
	drugDiscipline INTEGER,
	liquorDiscipline INTEGER
);
INSERT INTO Crimes (UnitID, year, crimeCategory, murder, negligentMurder, forced, nonForced, robbery, aggravatedAssault,
		burglary, vehicle, arson, weaponArrest, drugArrest, liquorArrest, weaponDiscipline, drugDiscipline, liquorDiscipline) VALUES
	(900001, 2011, 1, 0, 0, 1, 0, 1, 1, 2, 1, 0, 0, 2, 3, 0, 1, 4),
	(900001, 2011, 2, 0, 0, 3, 0, 1, 2, 12, 3, 1, 2, 8, 14, 1, 10, 30),
	(900001, 2011, 3, 0, 0, 0, 0, 2, 1, 0, 2, 0, 1, 3, 6, 0, 0, 0),
	(900001, 2011, 4, 0, 0, 2, 0, 0, 1, 9, 0, 1, 1, 5, 9, 1, 8, 25),
	(900001, 2012, 1, 0, 0, 0, 0, 0, 1, 3, 1, 0, 0, 1, 2, 0, 2, 3),
	(900001, 2012, 2, 0, 0, 2, 1, 1, 1, 15, 4, 0, 1, 10, 11, 1, 12, 26),
	(900001, 2012, 3, 0, 0, 0, 0, 1, 2, 0, 3, 0, 1, 4, 5, 0, 0, 0),
	(900001, 2012, 4, 0, 0, 1, 1, 0, 1, 11, 0, 0, 0, 7, 8, 1, 9, 22),
	(900002, 2011, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 1),
	(900002, 2011, 2, 0, 0, 1, 0, 0, 1, 3, 1, 0, 0, 2, 3, 0, 2, 6),
	(900002, 2011, 3, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 1, 1, 0, 0, 0),
	(900002, 2011, 4, 0, 0, 1, 0, 0, 0, 2, 0, 0, 0, 1, 2, 0, 1, 5),
	(900002, 2012, 1, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 1, 0, 0, 0, 2),
	(900002, 2012, 2, 0, 0, 0, 1, 1, 1, 4, 1, 1, 1, 3, 2, 0, 3, 5),
	(900002, 2012, 3, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 2, 0, 0, 0),
	(900002, 2012, 4, 0, 0, 0, 1, 0, 0, 3, 0, 0, 0, 2, 1, 0, 2, 4),
	(900003, 2011, 1, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1, 0, 0, 0, 0),
	(900003, 2011, 2, 0, 0, 1, 0, 1, 1, 5, 2, 0, 1, 3, 2, 0, 2, 3),
	(900003, 2011, 3, 0, 0, 0, 0, 1, 1, 0, 2, 0, 0, 1, 1, 0, 0, 0),
	(900003, 2011, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),
	(900003, 2012, 1, 0, 0, 0, 0, 0, 1, 0, 1, 0, 0, 0, 1, 0, 0, 0),
	(900003, 2012, 2, 0, 0, 0, 1, 0, 1, 4, 1, 1, 1, 2, 3, 0, 1, 4),
	(900003, 2012, 3, 0, 0, 0, 0, 1, 0, 0, 1, 0, 0, 1, 0, 0, 0, 0),
	(900003, 2012, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);

CREATE TABLE InstitutionCampus (
	unitID INTEGER,
	campusID INTEGER
);
INSERT INTO InstitutionCampus VALUES (900001, 1), (900002, 2);

-- Feeds are stored here when fetched (CampusDatabaseHelper.saveFeed); they start empty.
CREATE TABLE Feed (
	feedID INTEGER PRIMARY KEY,
	pubDate TEXT,
	title TEXT,
	link TEXT,
	feedType INTEGER
);

CREATE TABLE FeedItem (
	id INTEGER PRIMARY KEY AUTOINCREMENT,
	feedID INTEGER,
	title TEXT,
	link TEXT,
	description TEXT,
	pubDate TEXT
);
